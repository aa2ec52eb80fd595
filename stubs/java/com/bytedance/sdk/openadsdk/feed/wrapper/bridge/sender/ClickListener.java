// Stand-in for the ad SDK's internal feed click listener (not served): wraps the peer's Bridge; only the constructor is called.
package com.bytedance.sdk.openadsdk.feed.wrapper.bridge.sender;

import com.bykv.vk.openvk.api.proto.Bridge;

public class ClickListener {
    protected final Bridge bridge;

    public ClickListener(Bridge bridge) {
        this.bridge = bridge;
    }
}
