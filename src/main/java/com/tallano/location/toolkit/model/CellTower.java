package com.tallano.location.toolkit.model;

/** A cell tower heard by the phone. */
public class CellTower {
  public String radioType;
  public int signalStrength;
  public long mcc;
  public long mnc;
  public int lac;
  public long cid;
}
