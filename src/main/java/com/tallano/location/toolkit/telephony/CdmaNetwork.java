/*
 * Holds one CDMA cell snapshot: system, network and base-station ids plus signal strength, set
 * only by the constructor and read through getters.
 */
package com.tallano.location.toolkit.telephony;

public final class CdmaNetwork {

  private int sid;
  private int nid;
  private int cellId;
  private int signalStrength;

  public CdmaNetwork(int sid, int nid, int cellId, int signalStrength) {
    this.sid = sid;
    this.nid = nid;
    this.cellId = cellId;
    this.signalStrength = signalStrength;
  }

  public int getCellID() {
    return cellId;
  }

  public int getNID() {
    return nid;
  }

  public int getSID() {
    return sid;
  }

  public int getSignalStrength(){return signalStrength;}
}
