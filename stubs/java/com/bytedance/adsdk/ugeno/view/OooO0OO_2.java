// Stand-in for the ad SDK's widget component base (not served): only the members this tree calls.
// It is the template view base under the SDK's other member names: g() makes the view (dj_3),
// b(key, value) takes an attribute, im() applies them when the view is released.
package com.bytedance.adsdk.ugeno.view;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

public abstract class OooO0OO_2 extends BaseView {
    protected Context c_3;
    protected View dj_3;
    // border color, corner radius and border width
    protected int sm;
    protected float ee;
    protected float hf;
    // the render context handed to the image loader
    protected Object rl;

    public OooO0OO_2(Context context) {
        super(context, null);
        this.c_3 = context;
    }

    public abstract View g();

    @Override
    public View createView() {
        return g();
    }

    @Override
    public View getView() {
        if (dj_3 == null) {
            dj_3 = super.getView();
        }
        return dj_3;
    }

    @Override
    public void setAttribute(String key, String value) {
        super.setAttribute(key, value);
        b(key, value);
    }

    public void b(String key, String value) {
    }

    @Override
    public void release() {
        super.release();
        im();
    }

    public void im() {
    }

    public void of() {
    }

    public void jk() {
    }

    // the component's view
    public View rl() {
        return getView();
    }

    public JSONObject n() {
        return getData();
    }

    // The SDK's switch for the newer attribute set; off here.
    public boolean p() {
        return false;
    }
}
