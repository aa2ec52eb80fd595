package com.tallano.location.toolkit.model;

import java.util.List;

/** A polygon fence's ring of points. */
public class PolygonGeometry extends Geometry<List<Coordinate>> {
  @Override
  public String getType() {
    return "Polygon";
  }
}
