/*
 * Android resource id constants for the map view and info window title and description; the
 * private constructor blocks instances.
 */
package com.wz.location.map;

public final class R$id {
  public static final int info_window_description = 2131231159;

  public static final int info_window_title = 2131231160;

  public static final int mapView = 2131231892;

  private R$id() {
  }
}
