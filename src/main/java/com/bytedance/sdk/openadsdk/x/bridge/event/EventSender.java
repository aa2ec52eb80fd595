/*
 * Forwards an int type and a Map to a Bridge as method 100101, with the type at index 0 and the
 * map at index 1. It falls back to c.OooO0Oo when built with null.
 */
package com.bytedance.sdk.openadsdk.x.bridge.event;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;

import java.util.Map;

public class EventSender {
    private final Bridge bridge;

    public EventSender(Bridge bridge) {
        this.bridge = bridge == null ? c.OooO0Oo : bridge;
    }

    public void sendEvent(int type, Map data) {
        c values = c.OooO0O0(2);
        values.OooO0o0(0, type);
        values.OooO0oo(1, data);
        bridge.call(100101, values.OooOO0o(), Void.class);
    }
}
