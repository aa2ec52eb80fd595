// Stand-in for the ad SDK's internal mediation view binder (not served): wraps the peer's Bridge; only the constructor is called.
package com.bytedance.sdk.openadsdk.mediation.ad.api.bridge.wrapper;

import com.bykv.vk.openvk.api.proto.Bridge;

public class MediationBinder {
    protected final Bridge bridge;

    public MediationBinder(Bridge bridge) {
        this.bridge = bridge;
    }
}
