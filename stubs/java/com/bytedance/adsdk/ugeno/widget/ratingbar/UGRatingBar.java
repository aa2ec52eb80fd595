// Stand-in for the ad SDK's star rating view (not served): only the members this tree calls.
package com.bytedance.adsdk.ugeno.widget.ratingbar;

import android.content.Context;
import android.view.View;

import com.bytedance.adsdk.ugeno.view.OooO0OO_2;

public class UGRatingBar extends View {
    private OooO0OO_2 owner;

    public UGRatingBar(Context context) {
        super(context);
    }

    // binds the component that owns this view
    public void OooO0O0(OooO0OO_2 owner) {
        this.owner = owner;
    }

    // score, highlight color, lowlight color, star size, gap
    public void OooO00o(float score, int highLightColor, int lowLightColor, float size, int gap) {
    }
}
