// Stand-in for the Pangle/CSJ ad SDK (not served): only the members the app calls. Ads load and show nothing real.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
