package com.tallano.location.toolkit.e;

import android.util.Log;

/** Logs what escapes the service's work thread instead of taking the app down with it. */
public final class CrashHandler {
  public static final Thread.UncaughtExceptionHandler EXCEPTION_HANDLER =
      (thread, throwable) -> Logger.e("WzException", thread.getName() + ": " + Log.getStackTraceString(throwable));

  private CrashHandler() {
  }
}
