// Stand-in for the ad SDK's template-expression plug-in point (not served): only the members this tree calls.
package com.bytedance.adsdk.ugeno.expression;

import org.json.JSONObject;

public interface b {
    b_2 b(String expression);

    interface b_2 {
        Object b(JSONObject data);
    }
}
