/*
 * Sends a single int code over a Bridge under call type 270025, and uses OooO0Oo instead when the
 * constructor gets null.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge.client;

import com.bykv.vk.openvk.api.proto.Bridge;

public class DisplayBridge {
    private final Bridge bridge;

    public DisplayBridge(Bridge bridge) {
        this.bridge = bridge == null ? com.bykv.b.b.b.b.c.OooO0Oo : bridge;
    }

    public void sendCode(int code) {
        com.bykv.b.b.b.b.c d = com.bykv.b.b.b.b.c.OooO0O0(1);
        d.OooO0o0(0, code);
        bridge.call(270025, d.OooOO0o(), Void.class);
    }
}
