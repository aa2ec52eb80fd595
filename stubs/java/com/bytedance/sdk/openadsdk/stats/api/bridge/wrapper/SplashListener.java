// Stand-in for the ad SDK's internal splash listener (not served): wraps the peer's Bridge; only the constructor is called.
package com.bytedance.sdk.openadsdk.stats.api.bridge.wrapper;

import com.bykv.vk.openvk.api.proto.Bridge;

public class SplashListener {
    protected final Bridge bridge;

    public SplashListener(Bridge bridge) {
        this.bridge = bridge;
    }
}
