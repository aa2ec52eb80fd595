/*
 * Android layout resource ids for the map view and the marker bubble; not instantiable.
 */
package com.wz.location.map;

public final class R$layout {
  public static final int map_view = 2131427679;

  public static final int marker_view_bubble = 2131427683;

  private R$layout() {
  }
}
