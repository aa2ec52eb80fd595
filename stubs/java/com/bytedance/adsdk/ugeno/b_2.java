// Stand-in for the ad SDK's image loader interface (not served): only the members this tree calls.
package com.bytedance.adsdk.ugeno;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface b_2 {
    void b(Object renderContext, String url, b callback);

    void b(Object renderContext, String url, ImageView view, int width, int height);

    interface b {
        void b(Bitmap bitmap);
    }
}
