package com.tallano.location.toolkit.model;

import java.io.Serializable;

/** A geofence shape holding its coordinates (a centre, or a ring of points). */
public abstract class Geometry<T> implements Serializable {
  protected T coordinates;

  public abstract String getType();

  public T getCoordinates() {
    return coordinates;
  }

  public void setCoordinates(T coordinates) {
    this.coordinates = coordinates;
  }
}
