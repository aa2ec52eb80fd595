package com.tallano.location.toolkit.wifi;

import java.util.Vector;

/** The location layer's view of the Wi-Fi radio: scans, their results and the radio's state. */
public interface WifiManager {
  void cancelWifiScan();

  void deregister();

  boolean enableWifi(boolean enabled);

  String getConnectingWifiMacAddress();

  long getLastScannedTime();

  Vector<WifiNetwork> getWifiNetworks();

  Vector<WifiNetwork> getWifiScanList();

  long getWifiScanTimestamp();

  WifiState getWifiState();

  boolean isScanResultValid(long timestamp);

  boolean isWifiOn();

  boolean isWifiScanning();

  void register();

  boolean requestWifiScan();

  void setWifiChangeListener(WifiScanListener listener);
}
