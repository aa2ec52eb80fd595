// Stand-in for the ad SDK's internal interaction listener (not served): wraps the peer's Bridge; only the constructor is called.
package com.bytedance.sdk.openadsdk.interaction.api.bridge.wrapper;

import com.bykv.vk.openvk.api.proto.Bridge;

public class InteractionListener {
    protected final Bridge bridge;

    public InteractionListener(Bridge bridge) {
        this.bridge = bridge;
    }
}
