// Stand-in for the ad SDK's Lottie text provider (not served): only the members this tree calls.
package com.bytedance.adsdk.lottie;

public interface TextProvider {
    String translate(String text);
}
