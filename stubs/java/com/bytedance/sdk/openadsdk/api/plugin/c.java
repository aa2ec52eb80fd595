// Stand-in for the ad SDK plug-in's storage helper (not served): only the members this tree calls.
// With no plug-in loaded, its folder and preferences are the host app's own.
package com.bytedance.sdk.openadsdk.api.plugin;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public final class c {
    public static File b(Context context) {
        return context.getCacheDir();
    }

    public static SharedPreferences c(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }
}
