package com.tallano.location.toolkit.e;

import java.lang.reflect.Method;

/** Reads an Android system property (android.os.SystemProperties, hidden API) with a default. */
public final class SystemPropertyUtil {
  private SystemPropertyUtil() {
  }

  public static String getProperty(String key, String defaultValue) {
    try {
      Class<?> c = Class.forName("android.os.SystemProperties");
      Method get = c.getMethod("get", String.class, String.class);
      Object value = get.invoke(null, key, defaultValue);
      return value == null ? defaultValue : value.toString();
    } catch (Throwable t) {
      return defaultValue;
    }
  }
}
