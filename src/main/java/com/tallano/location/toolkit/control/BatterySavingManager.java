package com.tallano.location.toolkit.control;

import android.content.Context;

import com.tallano.location.toolkit.model.LocationConfig;

/** Tells whether the device is moving, so a still device can be answered from the cache. */
public interface BatterySavingManager {
  void init(Context context);

  boolean isActive();

  void startProfile(int intervalMillis, int maxTime, LocationConfig profile);

  void stopProfile();
}
