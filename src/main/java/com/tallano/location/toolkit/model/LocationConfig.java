package com.tallano.location.toolkit.model;

import java.io.Serializable;

/** The client's option as the service receives it (serialized in the INIT_OPTION bundle). */
public class LocationConfig implements Serializable {
  /** 0 location, 1 scene, 2 geofence. */
  public int serviceMode = 0;
  /** Sensor sampling frequency (Hz). */
  public int frequency = 20;
  /** Interval between fixes (ms). */
  public int interval = 2000;
  public boolean isOnceLocate = false;
  public boolean isNeedAddress = false;
  public boolean isNeedPosition = true;
  public boolean isNeedScenario = false;
  public boolean isNeedLocationid = false;
  public boolean isUsingSensor = false;
  public boolean isCanLockLocation = false;
  /** Longest sensor recording (ms). */
  public long sensorMaxLength = 60000L;
  /** HTTP timeout (ms). */
  public int httpTimeout = 10000;
  public String traceUrl = "";
  public String deviceId = "";
  public String userId = "";
}
