// Stand-in for the ad SDK's progress bar view (not served): only the members this tree calls.
package com.bytedance.adsdk.ugeno.widget.progressbar;

import android.content.Context;
import android.view.View;

import com.bytedance.adsdk.ugeno.view.OooO0OO_2;

public class UGProgressBar extends View {
    private OooO0OO_2 owner;
    private String text;
    private int progressBgColor;
    private int progressColor;
    private int textColor;

    public UGProgressBar(Context context) {
        super(context);
    }

    // binds the component that owns this view
    public void OooO0OO(OooO0OO_2 owner) {
        this.owner = owner;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setProgressBgColor(int progressBgColor) {
        this.progressBgColor = progressBgColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
