/*
 * Android string resource ids for a capital label, a map access token and a marker tap
 * instruction; not instantiable.
 */
package com.wz.location.map;

public final class R$string {
  public static final int capital = 2131820608;

  public static final int mapbox_access_token = 2131820759;

  public static final int tap_on_marker_instruction = 2131820961;

  private R$string() {
  }
}
