// Stand-in for the ad SDK's Lottie drawable (not served): only the members this tree calls.
package com.bytedance.adsdk.lottie;

public class LottieDrawable {
    private TextProvider textProvider;

    public TextProvider getTextProvider() {
        return textProvider;
    }
}
