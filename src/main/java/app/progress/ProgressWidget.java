/*
 * Adapts a UGProgressBar to string-keyed properties: b parses colors, text, text size and progress
 * into public fields, and im later copies the colors and text onto the bar.
 */
package app.progress;

import android.content.Context;
import android.view.View;

import com.bytedance.adsdk.ugeno.view.OooO0OO_2;
import com.bytedance.adsdk.ugeno.widget.progressbar.UGProgressBar;

import app.util2.ColorParser;
import app.util2.DisplayUtils;
import app.util2.TimeUtils;

public class ProgressWidget extends OooO0OO_2 {
    public int progressColor;
    public int progressBgColor;
    public String text;
    public float textSize;
    public int textColor;

    public float progress;

    public ProgressWidget(Context context) {
        super(context);
    }

    @Override
    public View g() {
        return createProgressBar();
    }

    /**
     * Builds a new bar from c_3 on each call and passes this widget to its OooO0OO method.
     */
    public UGProgressBar createProgressBar() {
        UGProgressBar progressBar = new UGProgressBar(c_3);
        progressBar.OooO0OO(this);
        return progressBar;
    }

    @Override
    public void b(String propName, String str) {
        // super.b sees every key first; keys not listed below fall to default and change nothing
        // here.
        super.b(propName, str);
        switch (propName) {
            case "textSize":
                // Stored in pixels, converted from the dp string by DisplayUtils.dpToPx.
                this.textSize = DisplayUtils.dpToPx(c_3, str);
                break;
            case "textColor":
                this.textColor = ColorParser.parseColor(str);
                break;
            case "text":
                this.text = str;
                break;
            case "progress":
                this.progress = TimeUtils.parseFloatOrDefault(str, 0);
                break;
            case "progressColor":
                this.progressColor = ColorParser.parseColor(str);
                break;
            case "progressBgColor":
                this.progressBgColor = ColorParser.parseColor(str);
                break;
            default:

                break;
        }
    }

    @Override
    public void im() {
        // progressBgColor goes to both setBackgroundColor and setProgressBgColor; any color never
        // parsed stays 0, which is fully transparent.
        super.im();
        ((UGProgressBar) dj_3).setBackgroundColor(progressBgColor);
        ((UGProgressBar) dj_3).setText(text);
        ((UGProgressBar) dj_3).setProgressBgColor(progressBgColor);
        ((UGProgressBar) dj_3).setProgressColor(progressColor);
        ((UGProgressBar) dj_3).setTextColor(textColor);
    }
}
