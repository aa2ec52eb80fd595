/*
 * Adds a dismiss event, id 151105 with no slots filled, on top of the ExpressAdSender events.
 */
package com.bytedance.sdk.openadsdk.express.sender;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;

public class ExpressDismissSender extends ExpressAdSender {

    private final Bridge bridge2;

    public ExpressDismissSender(Bridge bridge) {
        super(bridge);
        // Keeps its own reference because the parent field is private; the same null substitution
        // applies.
        this.bridge2 = bridge == null ? c.OooO0Oo : bridge;
    }

    public void sendDismiss() {
        c values = c.OooO0O0(0);
        bridge2.call(151105, values.OooOO0o(), Void.class);
    }
}
