package com.tallano.location.toolkit.e;

import android.content.Context;
import android.text.TextUtils;

/** Where sensor traces are posted: the option's trace URL, else the host set by the system property. */
public final class TraceUrls {
  private TraceUrls() {
  }

  public static String getTraceUrl(Context context, String traceUrl) {
    if (!TextUtils.isEmpty(traceUrl)) {
      return traceUrl;
    }
    return SystemPropertyUtil.getProperty("persist.sys.wazy.traceurl", "http://127.0.0.1:8765/trace");
  }
}
