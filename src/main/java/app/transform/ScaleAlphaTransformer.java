/*
 * Shrinks and fades pages as they move away from the centre, pivoting each page on the edge
 * nearest the centre.
 */
package app.transform;

import android.view.View;

import com.bytedance.adsdk.ugeno.viewpager.ViewPager;

public class ScaleAlphaTransformer implements ViewPager.bi {
    public final float scaleBase = 0.8F;
    public final float alphaBase = 0.5F;

    @Override
    public void b(View view, float position) {
        // Both branches reduce to scale 1 - 0.2·|position| and alpha 1 - 0.5·|position|, so
        // position -0.5 gives scale 0.9 and alpha 0.75.
        float scale = 1 + (position < 0 ? 0.19999999F : -0.19999999F) * position;
        float alpha = 1 + (position < 0 ? alphaBase : -alphaBase) * position;
        if (position < 0) {
            view.setPivotX(view.getWidth());
            view.setPivotY((int) (view.getHeight() / 2));
        } else {
            view.setPivotX(0);
            view.setPivotY((int) (view.getHeight() / 2));
        }
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setAlpha(Math.abs(alpha));
    }
}
