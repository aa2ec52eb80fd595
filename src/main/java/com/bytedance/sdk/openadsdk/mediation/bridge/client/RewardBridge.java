/*
 * Registers AbstractCallbackHandler callbacks under call type 270026 and sends creative status
 * updates under 270027 over a Bridge, using OooO0Oo when the constructor gets null.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge.client;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.mediation.bridge.callback.AbstractCallbackHandler;

public class RewardBridge {

    private final Bridge bridge;

    public void registerCallback(String className, AbstractCallbackHandler callback) {
        com.bykv.b.b.b.b.c d = com.bykv.b.b.b.b.c.OooO0O0(2);
        d.OooO(0, className);
        // The handler's own call reacts to type 270028, not to the 270026 sent here.
        d.OooO0oo(1, callback);
        bridge.call(270026, d.OooOO0o(), Void.class);
    }

    public void sendStatus(int creative, String status) {
        com.bykv.b.b.b.b.c d = com.bykv.b.b.b.b.c.OooO0O0(2);
        // The int creative goes to index 0 and the status string to index 1.
        d.OooO0o0(0,creative);
        d.OooO(1,status);
        bridge.call(270027,d.OooOO0o(), Void.class);
    }

    public RewardBridge(Bridge bridge) {
        this.bridge = bridge == null ? com.bykv.b.b.b.b.c.OooO0Oo : bridge;
    }
}
