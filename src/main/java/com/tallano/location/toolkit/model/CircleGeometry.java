package com.tallano.location.toolkit.model;

/** A round fence's centre; its radius is the model's pointRadius. */
public class CircleGeometry extends Geometry<Coordinate> {
  @Override
  public String getType() {
    return "Point";
  }
}
