package com.tallano.location.toolkit.wifi;

import java.util.Vector;

/** Told when a Wi-Fi scan has finished. */
public interface WifiScanListener {
  void onWifiScanComplete(Vector<WifiNetwork> networks);
}
