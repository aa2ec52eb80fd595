package com.tallano.location.toolkit.wifi;

import java.io.Serializable;

/** One capability of a scanned network: type ("authentication", "cipher") and value ("WPA2_PSK", "CCMP"...). */
public class Capability implements Pair, Serializable {
  private final String name;
  private final String value;

  public Capability(String name, String value) {
    this.name = name;
    this.value = value;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getValue() {
    return value;
  }
}
