// Stand-in for the Pangle/CSJ ad SDK (not served): the ad load type.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    UNKNOWN, PRELOAD, LOAD
}
