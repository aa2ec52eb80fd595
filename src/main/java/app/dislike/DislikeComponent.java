/*
 * Turns string attributes into the settings of a DislikeView. b passes every non-empty key to the
 * superclass and then parses the three dislike keys into fields. g builds the view. im runs the
 * superclass step, then copies those fields and several inherited values onto the view held in
 * dj_3, so b must run before im for the values to show.
 */
package app.dislike;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.adsdk.ugeno.view.OooO0OO_2;
import com.bytedance.adsdk.ugeno.widget.dislike.DislikeView;

import app.util2.ColorParser;
import app.util2.DisplayUtils;

public class DislikeComponent extends OooO0OO_2 {

    /**
     * Both colors stay transparent and dislikeWidth stays 0 until b sees the matching key.
     */
    public int dislikeColor = Color.TRANSPARENT;
    public int dislikeFillColor = Color.TRANSPARENT;

    public int dislikeWidth;

    public DislikeComponent(Context context) {
        super(context);
    }

    public DislikeView createView() {
        DislikeView dislikeView = new DislikeView(c_3);
        dislikeView.OooO0O0(this);
        return dislikeView;
    }

    @Override
    public void b(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        super.b(key, value);
        switch (key) {
            case "dislikeColor":
                dislikeColor = ColorParser.parseColor(value);
                break;
            case "dislikeWidth":
                // Integer.parseInt rejects text such as "2.5" with NumberFormatException. dpToPx
                // adds 0.5, so the cast rounds: "3" at density 1.5 gives (int) 5.0 = 5.
                dislikeWidth = (int) DisplayUtils.dpToPx(c_3, Integer.parseInt(value));
                break;
            case "dislikeFillColor":
                dislikeFillColor = ColorParser.parseColor(value);
                break;
        }
    }

    @Override
    public View g() {
        return createView();
    }

    @Override
    public void im() {
        // The casts below assume dj_3 holds a DislikeView; anything else throws
        // ClassCastException.
        super.im();
        ((DislikeView) dj_3).setRadius(ee);
        ((DislikeView) dj_3).setStrokeWidth((int) hf);
        ((DislikeView) dj_3).setDislikeColor(dislikeColor);
        ((DislikeView) dj_3).setStrokeColor(sm);
        ((DislikeView) dj_3).setDislikeWidth(dislikeWidth);
        ((DislikeView) dj_3).setBgColor(dislikeFillColor);
    }
}
