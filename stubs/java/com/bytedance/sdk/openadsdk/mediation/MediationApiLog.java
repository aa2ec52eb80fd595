// Stand-in for the ad mediation SDK (GroMore, not served): only the members the GDT adapter calls.
package com.bytedance.sdk.openadsdk.mediation;

import android.util.Log;

public class MediationApiLog {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
