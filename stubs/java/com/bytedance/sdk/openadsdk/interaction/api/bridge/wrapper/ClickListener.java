// Stand-in for the ad SDK's internal click listener (not served): wraps the peer's Bridge; only the constructor is called.
package com.bytedance.sdk.openadsdk.interaction.api.bridge.wrapper;

import com.bykv.vk.openvk.api.proto.Bridge;

public class ClickListener {
    protected final Bridge bridge;

    public ClickListener(Bridge bridge) {
        this.bridge = bridge;
    }
}
