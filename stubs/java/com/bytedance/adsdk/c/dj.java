// Stand-in for the ad SDK's template function interface (not served): only the members this tree calls.
package com.bytedance.adsdk.c;

import org.json.JSONObject;

public interface dj {
    Object b(JSONObject data, Object[] params);
}
