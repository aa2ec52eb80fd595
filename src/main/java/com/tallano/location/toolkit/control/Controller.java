package com.tallano.location.toolkit.control;

import com.tallano.location.toolkit.model.ConfigData;
import com.tallano.location.toolkit.model.LocationConfig;

/** A periodic job of the location service (locating, sensor traces, geofences). */
public interface Controller {
  void init(ConfigData config);

  void start(int intervalMillis, int maxTime, LocationConfig profile);

  void stop();

  boolean isRunning();

  void onDestroy();
}
