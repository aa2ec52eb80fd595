// Stand-in for the ad SDK's template component (not served): only the members this tree calls.
package com.bytedance.adsdk.ugeno.component;

import android.view.View;

import org.json.JSONObject;

public interface UGenComponent {
    View getView();

    JSONObject getData();
}
