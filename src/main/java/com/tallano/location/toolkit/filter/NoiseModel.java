package com.tallano.location.toolkit.filter;

/** Noise of a {@link KalmanFilter}: acceleration noise (k), initial speed noise (r) and the longest gap between fixes before a reset, in seconds. */
public class NoiseModel {
  public double accelerationNoise;
  public double speedNoise;
  public double maxTimeGap;

  public NoiseModel(double k, double r, double maxTimeGap) {
    this.accelerationNoise = k;
    this.speedNoise = r;
    this.maxTimeGap = maxTimeGap;
  }
}
