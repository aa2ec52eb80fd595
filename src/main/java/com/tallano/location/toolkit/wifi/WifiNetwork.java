package com.tallano.location.toolkit.wifi;

import java.util.Vector;

/** A Wi-Fi access point seen in a scan. */
public interface WifiNetwork {
  Vector<Pair> getCapabilities();

  int getFrequency();

  String getMACAddress();

  String getSSID();

  int getSignalStrength();

  long getTimestamp();
}
