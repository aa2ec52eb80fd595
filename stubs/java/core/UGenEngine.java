// Stand-in for the ad SDK's template engine (not served): only the members this tree calls.
// Its image loader loads nothing (no network here).
package core;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bytedance.adsdk.ugeno.b_2;

public class UGenEngine {
    private static final UGenEngine INSTANCE = new UGenEngine();

    private final b_2 imageLoader = new b_2() {
        @Override
        public void b(Object renderContext, String url, b callback) {
        }

        @Override
        public void b(Object renderContext, String url, ImageView view, int width, int height) {
        }
    };

    public static UGenEngine getInstance() {
        return INSTANCE;
    }

    public b_2 getImageLoader() {
        return imageLoader;
    }
}
