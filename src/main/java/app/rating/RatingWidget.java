/*
 * Adapts a UGRatingBar to string-keyed properties. b parses score, star size, gap and two colors
 * into public fields. im passes them to the bar in one OooO00o call, using the gap field or a
 * fixed 5 depending on p().
 */
package app.rating;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bytedance.adsdk.ugeno.view.OooO0OO_2;
import com.bytedance.adsdk.ugeno.widget.ratingbar.UGRatingBar;

import app.util2.ColorParser;
import app.util2.TimeUtils;

public class RatingWidget extends OooO0OO_2 {
    public float gap;
    /**
     * Starting values for the two color fields; the low color is also the fallback when its parse
     * fails.
     */
    public static final int DEFAULT_HIGHLIGHT_COLOR = Color.parseColor("#FFC642");
    public static final int DEFAULT_LOWLIGHT_COLOR = Color.parseColor("#e3e3e4");

    public int highLightColor = DEFAULT_HIGHLIGHT_COLOR;
    public int lowLightColor = DEFAULT_LOWLIGHT_COLOR;
    /**
     * Starting values 20 and 4 match the defaults passed when size and score are parsed.
     */
    public float size = 20;
    public float score = 4;

    public RatingWidget(Context context) {
        super(context);
    }

    @Override
    public View g() {
        return createRatingBar();
    }

    public UGRatingBar createRatingBar() {
        UGRatingBar ratingBar = new UGRatingBar(c_3);
        ratingBar.OooO0O0(this);
        return ratingBar;

    }

    @Override
    public void b(String propName, String str) {
        super.b(propName, str);
        switch (propName) {
            case "score":
                this.score = TimeUtils.parseFloatOrDefault(str, 4);
                break;
            case "size":
                this.size = TimeUtils.parseFloatOrDefault(str, 20);
                break;
            case "lowLightColor":
            // Both capitalizations of each color key are accepted and set the same field.
            case "lowlightColor":
                lowLightColor = ColorParser.parseColorOrDefault(str, DEFAULT_LOWLIGHT_COLOR);
                break;
            case "highLightColor":
            case "highlightColor":
                highLightColor = ColorParser.parseColor(str);
                break;
            case "gap":
                gap = TimeUtils.parseFloatOrDefault(str, 0);
                break;
            default:

                break;
        }
    }

    @Override
    public void im() {
        super.im();
        // When p() is true, the gap field is truncated to int, so 3.7 becomes 3; otherwise the gap
        // is 5 whatever the field holds.
        if (p()) {
            ((UGRatingBar) dj_3).OooO00o(score, highLightColor, lowLightColor, size, (int) gap);
        } else {
            ((UGRatingBar) dj_3).OooO00o(score, highLightColor, lowLightColor, size, 5);
        }
    }
}
