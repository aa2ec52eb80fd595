package com.tallano.location.toolkit.filter;

/** Movement limits a filtered fix must keep: position jump (m), speed (m/s), acceleration (m/s²). */
public class ValidationLimits {
  public double maxDistance;
  public double maxSpeed;
  public double maxAcceleration;

  public ValidationLimits(double maxDistance, double maxSpeed, double maxAcceleration) {
    this.maxDistance = maxDistance;
    this.maxSpeed = maxSpeed;
    this.maxAcceleration = maxAcceleration;
  }
}
