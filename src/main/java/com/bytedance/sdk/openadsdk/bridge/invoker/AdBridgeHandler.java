/*
 * Packs feed-ad load results into indexed parameters and sends them through a Bridge. Errors go
 * out as 164101, with the code at slot 0 and the message at slot 1, and loaded lists go out as
 * 164102, with the list at slot 0. FeedAdListenerBridge.call reads these same ids and slots.
 */
package com.bytedance.sdk.openadsdk.bridge.invoker;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.bridge.ad.StatsBridge;

import java.util.List;

public class AdBridgeHandler {
    private final Bridge bridge;

    public void notifyError(int i, String s) {
        c params = c.OooO0O0(2);
        params.OooO0o0(0, i);
        params.OooO(1, s);
        this.bridge.call(164101, params.OooOO0o(), Void.class);
    }

    public void notifyLoaded(List<StatsBridge> list) {
        c params = c.OooO0O0(1);
        params.OooO0oo(0, list);
        this.bridge.call(164102, params.OooOO0o(), Void.class);
    }

    public AdBridgeHandler(Bridge _bridge) {
        // With no bridge given, calls are routed to c.OooO0Oo instead.
        if (_bridge == null) {
            _bridge = c.OooO0Oo;
        }
        this.bridge = _bridge;
    }
}
