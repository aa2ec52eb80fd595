// Stand-in for the ad SDK's Lottie layer base (not served): only the members this tree calls.
package layer;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.bytedance.adsdk.lottie.LottieDrawable;
import com.bytedance.adsdk.lottie.TextDocument;
import com.bytedance.adsdk.lottie.text.LayerModel;

public abstract class BaseLayer {
    protected LottieDrawable composition;
    protected TextDocument textDocument;
    private int alpha = 255;

    public BaseLayer(LottieDrawable drawable, LayerModel layer) {
        this.composition = drawable;
    }

    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    }

    public void prepareAlpha(int parentAlpha) {
        this.alpha = parentAlpha;
    }

    // 0..1
    public float getLayerAlpha() {
        return alpha / 255f;
    }
}
