// Stand-in for the Pangle/CSJ ad SDK (not served): the draw-feed ad type, a feed ad.
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd extends TTFeedAd {
}
