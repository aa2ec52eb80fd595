/*
 * Sends session signals over a Bridge. start, pause and resume store no values and use types
 * 131107, 131108 and 131109. sendEvent sends an int and a string under 131106, and sendBundle
 * sends an Android Bundle under 131110.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge.client;

import android.os.Bundle;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.common.bridge.proto.client.BaseBridgeSender;

public class SessionBridge extends BaseBridgeSender {
    private final Bridge bridge;

    public SessionBridge(Bridge bridge) {
        // The superclass gets the raw argument, which may be null, while this class's own field
        // replaces null with OooO0Oo, so the calls in this class never pass through a null field.
        super(bridge);
        this.bridge = bridge == null ? com.bykv.b.b.b.b.c.OooO0Oo : bridge;
    }

    public void start() {
        // In every sender here, the argument to OooO0O0 equals the number of values stored
        // afterwards, which is none here; keep the two in step when adding values.
        com.bykv.b.b.b.b.c d = com.bykv.b.b.b.b.c.OooO0O0(0);
        bridge.call(131107, d.OooOO0o(), Void.class);
    }

    public void resume() {
        com.bykv.b.b.b.b.c d = com.bykv.b.b.b.b.c.OooO0O0(0);
        bridge.call(131109, d.OooOO0o(), Void.class);
    }

    public void pause() {
        com.bykv.b.b.b.b.c d = com.bykv.b.b.b.b.c.OooO0O0(0);
        bridge.call(131108, d.OooOO0o(), Void.class);
    }

    public void sendEvent(int event, String content) {
        com.bykv.b.b.b.b.c d = com.bykv.b.b.b.b.c.OooO0O0(2);
        d.OooO0o0(0,event);
        d.OooO(1,content);
        bridge.call(131106,d.OooOO0o(), Void.class);
    }

    public void sendBundle(Bundle bundle) {
        com.bykv.b.b.b.b.c d = com.bykv.b.b.b.b.c.OooO0O0(1);
        d.OooO0oo(0, bundle);
        bridge.call(131110, d.OooOO0o(), Void.class);
    }
}
