package com.tallano.location.toolkit.e;

import android.util.Log;

/** The location layer's log: one tag per part, written to the Android log. */
public final class Logger {
  private Logger() {
  }

  public static void e(String tag, String msg) {
    Log.e(tag, msg == null ? "null" : msg);
  }
}
