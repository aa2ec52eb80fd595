// Stand-in for the ad SDK's internal transfer sender (not served): wraps the peer's Bridge; only the constructor is called.
package com.bytedance.sdk.openadsdk.remote.bridge.proto.client;

import com.bykv.vk.openvk.api.proto.Bridge;

public class TransferSender {
    protected final Bridge bridge;

    public TransferSender(Bridge bridge) {
        this.bridge = bridge;
    }
}
