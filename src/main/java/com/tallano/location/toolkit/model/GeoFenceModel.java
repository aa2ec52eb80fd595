package com.tallano.location.toolkit.model;

import java.io.Serializable;
import java.util.List;

/** A geofence as client and service exchange it. */
public class GeoFenceModel implements Serializable {
  public String fenceId;
  public String name;
  public List<Geometry> geometries;
  /** Radius of a round fence (m). */
  public int pointRadius;
}
