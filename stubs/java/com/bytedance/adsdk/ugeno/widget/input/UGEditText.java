// Stand-in for the ad SDK's input view (not served): only the members this tree calls.
package com.bytedance.adsdk.ugeno.widget.input;

import android.content.Context;
import android.widget.EditText;

import com.bytedance.adsdk.ugeno.view.OooO0OO_2;

public class UGEditText extends EditText {
    private OooO0OO_2 owner;

    public UGEditText(Context context) {
        super(context);
    }

    // binds the component that owns this view
    public void OooO00o(OooO0OO_2 owner) {
        this.owner = owner;
    }
}
