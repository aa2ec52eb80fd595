package com.tallano.location.toolkit.model;

import java.io.Serializable;

/** A point of a geofence's geometry. */
public class Coordinate implements Serializable {
  public double latitude;
  public double longitude;

  public Coordinate() {
  }

  public Coordinate(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }
}
