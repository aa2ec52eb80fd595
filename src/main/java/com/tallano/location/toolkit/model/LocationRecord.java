package com.tallano.location.toolkit.model;

/**
 * One fix as the filters see it. m_validFields marks the fields that hold a value:
 * 1 latitude, 2 longitude, 4 altitude, 8 source, 16 accuracy, 32 time, 64 speed, 128 heading, 256 error.
 * Time in seconds, distances in metres, speed in m/s.
 */
public class LocationRecord {
  public double m_lat;
  public double m_lon;
  public double m_alt;
  public double m_time;
  public double m_speed;
  public double m_heading;
  public double m_pos_acc;
  public int m_src;
  public int m_error;
  public int m_validFields;
  public boolean m_reset_flag;

  public boolean isValid(int mask) {
    return (m_validFields & mask) != 0;
  }
}
