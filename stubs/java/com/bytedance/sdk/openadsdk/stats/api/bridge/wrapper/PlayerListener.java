// Stand-in for the ad SDK's internal player listener (not served): wraps the peer's Bridge; only the constructor is called.
package com.bytedance.sdk.openadsdk.stats.api.bridge.wrapper;

import com.bykv.vk.openvk.api.proto.Bridge;

public class PlayerListener {
    protected final Bridge bridge;

    public PlayerListener(Bridge bridge) {
        this.bridge = bridge;
    }
}
