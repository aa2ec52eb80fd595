/*
 * Packs dislike events into value sets and calls the wrapped Bridge with id 244101 for show,
 * 244102 for selected and 244103 for cancel, which DislikeCallbackBridge decodes.
 */
package com.bytedance.sdk.openadsdk.dc.dislike.sender;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;

/**
 * Internal utility class - 通过 Bridge 发送 Dislike 回调事件
 */
public class DislikeBridgeSender {

    private final Bridge bridge;

    public DislikeBridgeSender(Bridge bridge) {
        // A null argument is swapped for c.OooO0Oo rather than stored as null.
        this.bridge = bridge == null ? c.OooO0Oo : bridge;
    }

    public void sendShow() {
        c values = c.OooO0O0(0);
        bridge.call(244101, values.OooOO0o(), Void.class);
    }

    public void sendSelected(int position, String value, boolean enforce) {
        c values = c.OooO0O0(3);
        // Slot indices 0, 1 and 2 must match the reads DislikeCallbackBridge makes for id 244102.
        values.OooO0o0(0, position);
        values.OooO(1, value);
        values.OooOO0(2, enforce);
        bridge.call(244102, values.OooOO0o(), Void.class);
    }

    public void sendCancel() {
        c values = c.OooO0O0(0);
        bridge.call(244103, values.OooOO0o(), Void.class);
    }
}
