package com.tallano.location.toolkit.wifi;

/** A name/value pair describing a scanned network (e.g. its authentication or cipher). */
public interface Pair {
  String getName();

  String getValue();
}
