/*
 * Builds a platform WindowInsetsAnimation from a type mask, interpolator and millisecond duration;
 * that constructor exists only from API 30.
 */
package androidx.core.view;

import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class o000O00 {

    public static WindowInsetsAnimation OooO00o(int typeMask, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }
}
