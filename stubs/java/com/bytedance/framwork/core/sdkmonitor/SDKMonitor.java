// Stand-in for the SDKMonitor reporting client (not served): only the members this tree calls; it reports nowhere.
package com.bytedance.framwork.core.sdkmonitor;

import org.json.JSONObject;

public class SDKMonitor {
    public interface IGetExtendParams {
    }

    public void monitorSLA(long timestamp, long duration, String loadUrl, String url, String eventType, int errorKind, JSONObject jsonObject) {
    }

    public void monitorApiError(long timestamp, long duration, String loadUrl, String url, String eventType, int errorKind, JSONObject jsonObject) {
    }

    public void monitorEvent(String eventName, JSONObject loadSession, JSONObject logSession, JSONObject state) {
    }
}
