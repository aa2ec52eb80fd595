// Stand-in for the ad SDK's internal feed display listener (not served): wraps the peer's Bridge; only the constructor is called.
package com.bytedance.sdk.openadsdk.feed.wrapper.bridge.sender;

import com.bykv.vk.openvk.api.proto.Bridge;

public class DisplayListener {
    protected final Bridge bridge;

    public DisplayListener(Bridge bridge) {
        this.bridge = bridge;
    }
}
