// Stand-in for the ad SDK's internal base bridge sender (not served): wraps the peer's Bridge; only the constructor is called.
package com.bytedance.sdk.openadsdk.ad.bridge.callback.dispatch;

import com.bykv.vk.openvk.api.proto.Bridge;

public class BaseBridgeSender {
    protected final Bridge bridge;

    public BaseBridgeSender(Bridge bridge) {
        this.bridge = bridge;
    }
}
