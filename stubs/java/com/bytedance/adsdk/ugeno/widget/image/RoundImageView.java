// Stand-in for the ad SDK's rounded image view (not served): only the members this tree calls.
package com.bytedance.adsdk.ugeno.widget.image;

import android.content.Context;
import android.widget.ImageView;

import com.bytedance.adsdk.ugeno.view.OooO0OO_2;

public class RoundImageView extends ImageView {
    private OooO0OO_2 owner;
    private int borderColor;
    private float cornerRadius;
    private float borderWidth;

    public RoundImageView(Context context) {
        super(context);
    }

    // binds the component that owns this view
    public void OooO0Oo(OooO0OO_2 owner) {
        this.owner = owner;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }
}
