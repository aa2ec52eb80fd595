// Stand-in for the ad SDK's Lottie layer model (not served): only the members this tree calls.
package com.bytedance.adsdk.lottie.text;

public class LayerModel {
}
