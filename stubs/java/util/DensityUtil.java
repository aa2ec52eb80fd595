// Stand-in for the ad SDK's density helper (not served): only the members this tree calls.
package util;

import android.content.res.Resources;

public abstract class DensityUtil {
    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
