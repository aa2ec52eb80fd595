// Stand-in for the SDKMonitor set-up entry (not served): only the members this tree calls.
package com.bytedance.framwork.core.sdkmonitor;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class SDKMonitorUtils {
    private static final Map<String, SDKMonitor> monitors = new ConcurrentHashMap<>();

    public static void setConfigUrl(String appId, List<String> urls) {
    }

    public static void setDefaultReportUrl(String appId, List<String> urls) {
    }

    public static void initMonitor(Context context, String appId, JSONObject config, SDKMonitor.IGetExtendParams params) {
        if (appId != null) {
            monitors.put(appId, new SDKMonitor());
        }
    }

    public static SDKMonitor getInstance(String appId) {
        return appId == null ? null : monitors.get(appId);
    }
}
