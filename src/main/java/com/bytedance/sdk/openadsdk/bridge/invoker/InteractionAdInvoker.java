/*
 * Sends interaction-ad events through a Bridge, each under a fixed id with its arguments placed
 * from slot 0 upward. 114102 and 114104 carry a view, and 114103 carries a value object. 114105
 * carries a view at slot 0 and a value object at slot 1. The methods share only the bridge and
 * need no call order.
 */
package com.bytedance.sdk.openadsdk.bridge.invoker;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.bridge.ad.ValueBridgeBase;
import com.bytedance.sdk.openadsdk.bridge.ad.ViewBridgeBase;

public class InteractionAdInvoker {
    private final Bridge bridge;

    public InteractionAdInvoker(Bridge bridge) {
        // A null bridge is replaced by c.OooO0Oo.
        if (bridge == null) {
            bridge = c.OooO0Oo;
        }
        this.bridge = bridge;
    }

    public void sendEventB(ValueBridgeBase valueBridge) {
        c params = c.OooO0O0(1);
        params.OooO0oo(0, valueBridge);
        this.bridge.call(114103, params.OooOO0o(), Void.class);
    }

    public void sendEventC(ViewBridgeBase view) {
        c params = c.OooO0O0(1);
        params.OooO0oo(0, view);
        this.bridge.call(114104, params.OooOO0o(), Void.class);
    }

    public void sendEventCB(ViewBridgeBase view, ValueBridgeBase valueBridge) {
        c params = c.OooO0O0(2);
        params.OooO0oo(0, view);
        params.OooO0oo(1, valueBridge);
        this.bridge.call(114105, params.OooOO0o(), Void.class);
    }

    public void sendEventD(ViewBridgeBase view) {
        c params = c.OooO0O0(1);
        params.OooO0oo(0, view);
        this.bridge.call(114102, params.OooOO0o(), Void.class);
    }
}
