// Stand-in for the ad SDK's dislike button view (not served): only the members this tree calls.
package com.bytedance.adsdk.ugeno.widget.dislike;

import android.content.Context;
import android.view.View;

import com.bytedance.adsdk.ugeno.view.OooO0OO_2;

public class DislikeView extends View {
    private OooO0OO_2 owner;
    private float radius;
    private int strokeWidth;
    private int dislikeColor;
    private int strokeColor;
    private int dislikeWidth;
    private int bgColor;

    public DislikeView(Context context) {
        super(context);
    }

    // binds the component that owns this view
    public void OooO0O0(OooO0OO_2 owner) {
        this.owner = owner;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setDislikeColor(int dislikeColor) {
        this.dislikeColor = dislikeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setDislikeWidth(int dislikeWidth) {
        this.dislikeWidth = dislikeWidth;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }
}
