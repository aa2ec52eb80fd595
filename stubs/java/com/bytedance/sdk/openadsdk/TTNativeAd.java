// Stand-in for the Pangle/CSJ ad SDK (not served): the native ad type (no members called).
package com.bytedance.sdk.openadsdk;

public interface TTNativeAd {
}
