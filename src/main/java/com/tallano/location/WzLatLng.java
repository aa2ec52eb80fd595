package com.tallano.location;

import com.tallano.location.toolkit.model.Coordinate;

/** A latitude/longitude pair (degrees). */
public class WzLatLng {
  public final double latitude;
  public final double longitude;

  public WzLatLng(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }

  public Coordinate toCoordinate() {
    return new Coordinate(latitude, longitude);
  }
}
