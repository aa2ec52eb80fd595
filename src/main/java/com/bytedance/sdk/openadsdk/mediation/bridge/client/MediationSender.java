/*
 * Sends listener registrations under call type 270029 and creative status updates under 270030
 * over a Bridge, and uses OooO0Oo when the constructor gets null.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge.client;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.mediation.bridge.callback.AbstractBridgeCallback;

public class MediationSender {
    private final Bridge bridge;

    public MediationSender(Bridge bridge) {
        this.bridge = bridge == null ? com.bykv.b.b.b.b.c.OooO0Oo : bridge;
    }

    public void registerListener(String listenerName, AbstractBridgeCallback callback){
        com.bykv.b.b.b.b.c d = com.bykv.b.b.b.b.c.OooO0O0(2);
        d.OooO(0, listenerName);
        // The name sits at index 0 and the callback at index 1; the callback is an
        // AbstractBridgeCallback, whose own call reacts to type 270031.
        d.OooO0oo(1, callback);
        bridge.call(270029, d.OooOO0o(), Void.class);
    }

    public void sendStatus(int creative, String status) {
        com.bykv.b.b.b.b.c d = com.bykv.b.b.b.b.c.OooO0O0(2);
        // Index 0 carries the int creative and index 1 the status string, so receivers must read
        // them in this order.
        d.OooO0o0(0,creative);
        d.OooO(1,status);
        bridge.call(270030,d.OooOO0o(), Void.class);
    }
}
