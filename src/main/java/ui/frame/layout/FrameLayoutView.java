/*
 * Builds a frame-layout widget: g creates a UGFrameLayout, keeps it in frameLayout and hands it
 * this object, and b supplies FrameLayoutParams for children. im gives the layout the event map gw
 * before the superclass runs, so g must have run first or frameLayout is still null.
 * FrameLayoutParams collects string attributes, turning "layoutGravity" into a gravity value, and
 * createFrameParams copies the inherited size and margin fields plus that gravity into a
 * FrameLayout.LayoutParams.
 */
package ui.frame.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.view.OooO00o_2;
import com.bytedance.adsdk.ugeno.widget.frame.UGFrameLayout;

public class FrameLayoutView extends OooO00o_2 {
    public UGFrameLayout frameLayout;

    public FrameLayoutView(Context context) {
        super(context);
    }

    @Override
    public OooO00o_2.OooO00o_3 b() {
        return new FrameLayoutParams();
    }

    public UGFrameLayout createFrameLayout() {
        frameLayout = new UGFrameLayout(c_3);
        frameLayout.OooO00o(this);
        return frameLayout;
    }

    @Override
    public View g() {
        return createFrameLayout();
    }

    @Override
    public void im() {
        frameLayout.setEventMap(gw);
        super.im();
    }

    public static class FrameLayoutParams extends OooO00o_2.OooO00o_3 {
        /**
         * -1 means no gravity was given, the same value FrameLayout uses for an unspecified
         * gravity.
         */
        public int gravity = -1;

        @Override
        public ViewGroup.LayoutParams b() {
            return createFrameParams();
        }

        @Override
        public void b(Context context, String key, String value) {
            // Empty or null keys are dropped before the superclass sees them.
            if (TextUtils.isEmpty(key)) {
                return;
            }
            super.b(context, key, value);
            if (TextUtils.equals(key, "layoutGravity")) {
                this.gravity = parseGravity(value);
            }
        }

        // Combines "|"-separated gravity names into one gravity value
        private int parseGravity(String gravityStr) {
            if (TextUtils.isEmpty(gravityStr)) {
                return -1;
            }
            // Splits on a literal bar, escaped because split takes a regex. Example: "left|top"
            // gives LEFT | TOP, 3 | 48 = 51; an unknown name contributes -1, which sets every bit,
            // so the whole result becomes -1.
            String[] arr = gravityStr.split("\\|");
            // Input of only bars, such as "|", splits into an empty array and gives -1.
            if (arr == null || arr.length <= 0) {
                return -1;
            }
            int res = 0;
            for (String g : arr) {
                res |= gravityFromName(g);
            }
            return res;
        }

        public final int gravityFromName(String name) {
            switch (name) {
                case "left":
                    return Gravity.LEFT;
                case "top":
                    return Gravity.TOP;
                case "right":
                    return Gravity.RIGHT;
                case "bottom":
                    return Gravity.BOTTOM;
                case "center":
                    return Gravity.CENTER;
                case "center_horizontal":
                    return Gravity.CENTER_HORIZONTAL;
                case "center_vertical":
                    return Gravity.CENTER_VERTICAL;
            }
            return -1;
        }

        public FrameLayout.LayoutParams createFrameParams() {
            // The int casts truncate fractional sizes and margins toward zero; b and c are passed
            // as width and height.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) this.b, (int) this.c);
            params.leftMargin = (int) this.im;
            params.rightMargin = (int) this.dj;
            params.topMargin = (int) this.bi;
            params.bottomMargin = (int) this.of;
            params.gravity = this.gravity;
            return params;
        }
    }
}
