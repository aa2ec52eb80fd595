package com.tallano.location.toolkit.b;

import android.location.Location;

/** Tells a fix that has aged past a limit. */
public final class LocationValidator {
  private LocationValidator() {
  }

  /** True when the fix exists and is older than maxAgeMillis (so a cached result is preferred). */
  public static boolean isValid(Location location, long maxAgeMillis) {
    return location != null && System.currentTimeMillis() - location.getTime() > maxAgeMillis;
  }
}
