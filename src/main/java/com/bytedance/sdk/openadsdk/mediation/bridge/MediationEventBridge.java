/*
 * Sends two event calls to a wrapped Bridge: 270032 with no arguments, and 270033 with a
 * MediationCallbackBridge as argument 0; neither reads the reply.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;

public class MediationEventBridge {
    private final Bridge bridge;

    public void sendEvent() {
        com.bykv.b.b.b.b.c builder = com.bykv.b.b.b.b.c.OooO0O0(0);
        this.bridge.call(270032, builder.OooOO0o(), Void.class);
    }

    public void sendEventWith(MediationCallbackBridge callback) {
        com.bykv.b.b.b.b.c builder = com.bykv.b.b.b.b.c.OooO0O0(1);
        builder.OooO0oo(0, callback);
        this.bridge.call(270033, builder.OooOO0o(), Void.class);
    }

    public MediationEventBridge(Bridge bridge) {
        // Null is replaced by the builder class's default bridge, the same as in MediationAdInfo.
        this.bridge = bridge == null ? com.bykv.b.b.b.b.c.OooO0Oo : bridge;
    }
}
