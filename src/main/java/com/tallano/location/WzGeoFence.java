package com.tallano.location;

import android.os.Bundle;

import com.tallano.location.toolkit.model.GeoFenceModel;

/** A geofence the client asks the service to watch; subclasses give its shape. */
public abstract class WzGeoFence {
  protected GeoFenceModel geoFence;

  public WzGeoFence() {
    geoFence = new GeoFenceModel();
  }

  public String getFenceId() {
    return geoFence.fenceId;
  }

  public String getName() {
    return geoFence.name;
  }

  public void setName(String name) {
    geoFence.name = name;
  }

  /** The fence as the ADD_GEOFENCE request carries it. */
  public abstract Bundle getBundle();
}
