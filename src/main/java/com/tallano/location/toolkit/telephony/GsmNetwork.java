/*
 * Holds one GSM cell snapshot (country, network, area and cell codes plus signal strength), all
 * fixed at construction. The array constructor takes the first MNC as the primary one and keeps
 * the whole array. That array needs at least one element, and mncs stays null when the single-MNC
 * constructor is used.
 */
package com.tallano.location.toolkit.telephony;

public final class GsmNetwork {

  // GSM Country Code
  private int mcc;
  private int[] mncs;
  // GSM Network Code
  private int mnc;
  // GSM Location Area Code
  private int lac;
  // GSM Cell Id
  private int cellId;
  private int signalStrength;

  public GsmNetwork(int mcc, int mnc, int lac, int cellId, int signalStrength) {
    this.mcc = mcc;
    this.mnc = mnc;
    this.lac = lac;
    this.cellId = cellId;
    this.signalStrength = signalStrength;
  }

  public GsmNetwork(int mcc, int[] mncs, int lac, int cellId, int signalStrength) {
    this(mcc, mncs[0], lac, cellId, signalStrength);
    this.mncs = mncs;
  }

  public int getCellID() {
    return cellId;
  }

  public int getLAC() {
    return lac;
  }

  public int getMCC() {
    return mcc;
  }

  public int getMNC() {
    return mnc;
  }

  public int[] getMNCs() {
    return mncs;
  }

  public int getSignalStrength(){return signalStrength;}
}
