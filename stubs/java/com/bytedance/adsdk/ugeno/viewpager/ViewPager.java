// Stand-in for the ad SDK's ViewPager fork (not served): only the members this tree calls.
package com.bytedance.adsdk.ugeno.viewpager;

import android.view.View;

public class ViewPager {

    // the page transformer
    public interface bi {
        void b(View page, float position);
    }
}
