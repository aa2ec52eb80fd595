/*
 * Image widget that shows one of a few bundled icons picked by name and tints it. b stores a
 * "textColor" attribute as iconTint after the superclass handles it, and im replaces the icon name
 * in imageSrc with its local source before the superclass loads it, then applies the tint as a
 * color filter with FIT_CENTER scaling.
 */
package ui.image.icon;

import android.content.Context;
import android.widget.ImageView;

import com.bytedance.adsdk.ugeno.widget.image.RoundImageView;

import app.image2.ImageWidget;
import app.util2.ColorParser;

public class LocalIconView extends ImageWidget {
    public int iconTint = 0;

    public LocalIconView(Context context) {
        super(context);
    }

    // Maps an icon name to its bundled local image; unknown names give an empty source
    public final String processImageSrc(String str) {
        // A null name throws NullPointerException from the string switch.
        switch (str) {
            case "back":
                return "local://tt_ugen_back";
            case "logo":
                return "local://tt_ugen_logo";
            case "close":
                return "local://tt_ugen_close";
            case "muted":
                return "local://tt_ugen_muted";
            case "unmuted":
                return "local://tt_ugen_unmuted";
            default:
                return "";
        }
    }

    @Override
    public void b(String key, String value) {
        super.b(key, value);
        switch (key) {
            case "textColor":
                iconTint = ColorParser.parseColor(value);
                break;
            default:
        }
    }

    @Override
    public void im() {
        // Must come before super.im so the superclass sees the resolved source; a tint of 0 is
        // applied when no textColor was set.
        imageSrc = processImageSrc(imageSrc);
        super.im();
        ((RoundImageView) dj_3).setColorFilter(iconTint);
        ((RoundImageView) dj_3).setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
