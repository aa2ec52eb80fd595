// Stand-in for the ad SDK's layout component base (not served): only the members this tree calls.
// A container under the SDK's other member names: g() makes the view (dj_3), b() makes the
// children's layout params (also as createLayoutParams()), c(key, value) records an event attribute in gw.
package com.bytedance.adsdk.ugeno.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import app.util2.DisplayUtils;

public abstract class OooO00o_2 extends ContainerView {
    protected Context c_3;
    protected View dj_3;
    protected Map<String, String> gw = new HashMap<>();

    public OooO00o_2(Context context) {
        super(context);
        this.c_3 = context;
    }

    public abstract View g();

    public OooO00o_3 b() {
        return new OooO00o_3();
    }

    @Override
    public LayoutParams createLayoutParams() {
        return b();
    }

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

    public void c(String key, String value) {
        gw.put(key, value);
    }

    @Override
    public void release() {
        super.release();
        im();
    }

    public void im() {
    }

    // Width b, height c, margins left im, right dj, top bi, bottom of (px).
    public static class OooO00o_3 extends ContainerView.LayoutParams {
        public float b = ViewGroup.LayoutParams.WRAP_CONTENT;
        public float c = ViewGroup.LayoutParams.WRAP_CONTENT;
        public float im;
        public float dj;
        public float bi;
        public float of;

        public ViewGroup.LayoutParams b() {
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams((int) b, (int) c);
            params.setMargins((int) im, (int) bi, (int) dj, (int) of);
            return params;
        }

        @Override
        public ViewGroup.LayoutParams toLayoutParams() {
            return b();
        }

        @Override
        public void applyAttribute(Context context, String key, String value) {
            b(context, key, value);
        }

        public void b(Context context, String key, String value) {
            switch (key) {
                case "width":
                    b = size(context, value);
                    break;
                case "height":
                    c = size(context, value);
                    break;
                case "marginLeft":
                    im = DisplayUtils.dpToPx(context, value);
                    break;
                case "marginRight":
                    dj = DisplayUtils.dpToPx(context, value);
                    break;
                case "marginTop":
                    bi = DisplayUtils.dpToPx(context, value);
                    break;
                case "marginBottom":
                    of = DisplayUtils.dpToPx(context, value);
                    break;
            }
        }

        private static float size(Context context, String value) {
            if (TextUtils.equals(value, "match_parent")) return ViewGroup.LayoutParams.MATCH_PARENT;
            if (TextUtils.equals(value, "wrap_content")) return ViewGroup.LayoutParams.WRAP_CONTENT;
            return DisplayUtils.dpToPx(context, value);
        }
    }
}
