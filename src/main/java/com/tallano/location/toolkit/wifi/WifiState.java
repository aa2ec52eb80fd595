package com.tallano.location.toolkit.wifi;

/** The Wi-Fi radio's state. */
public enum WifiState {
  UNKNOWN, DISABLING, DISABLED, ENABLING, ENABLED
}
