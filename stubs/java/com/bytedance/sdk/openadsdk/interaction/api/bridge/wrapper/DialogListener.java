// Stand-in for the ad SDK's internal dialog listener (not served): wraps the peer's Bridge; only the constructor is called.
package com.bytedance.sdk.openadsdk.interaction.api.bridge.wrapper;

import com.bykv.vk.openvk.api.proto.Bridge;

public class DialogListener {
    protected final Bridge bridge;

    public DialogListener(Bridge bridge) {
        this.bridge = bridge;
    }
}
