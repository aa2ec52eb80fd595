// Stand-in for the ad SDK's frame layout view (not served): only the members this tree calls.
package com.bytedance.adsdk.ugeno.widget.frame;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.view.OooO00o_2;

import java.util.Map;

public class UGFrameLayout extends FrameLayout {
    private OooO00o_2 owner;
    private Map<String, String> eventMap;

    public UGFrameLayout(Context context) {
        super(context);
    }

    // binds the component that owns this view
    public void OooO00o(OooO00o_2 owner) {
        this.owner = owner;
    }

    public void setEventMap(Map<String, String> eventMap) {
        this.eventMap = eventMap;
    }
}
