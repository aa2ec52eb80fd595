/*
 * Sends full-screen video ad events through a Bridge under ids 132101 to 132104, and
 * FullScreenVideoAdListenerBridge turns them into listener callbacks. The error carries a code and
 * a message, loaded and video-cached each carry one ad at slot 0, and notifyCached carries no
 * parameters.
 */
package com.bytedance.sdk.openadsdk.bridge.invoker;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.bridge.ad.AdBridgeBaseAlt;

public class FullScreenVideoAdInvoker {
    private final Bridge bridge;

    public void notifyError(int code, String message) {
        c params = c.OooO0O0(2);
        params.OooO0o0(0, code);
        params.OooO(1, message);
        this.bridge.call(132101, params.OooOO0o(), Void.class);
    }

    public void notifyLoaded(AdBridgeBaseAlt bridgeIr) {
        c params = c.OooO0O0(1);
        params.OooO0oo(0, bridgeIr);
        this.bridge.call(132102, params.OooOO0o(), Void.class);
    }

    public void notifyVideoCached(AdBridgeBaseAlt bridgeIr) {
        c params = c.OooO0O0(1);
        params.OooO0oo(0, bridgeIr);
        this.bridge.call(132103, params.OooOO0o(), Void.class);
    }

    public void notifyCached() {
        // Nothing is placed in the parameters here. The receiver maps 132104 to the no-argument
        // onFullScreenVideoCached, while 132103 carries the ad.
        this.bridge.call(132104, c.OooO0O0(0).OooOO0o(), Void.class);
    }

    public FullScreenVideoAdInvoker(Bridge bridge) {
        if (bridge == null) {
            bridge = c.OooO0Oo;
        }
        this.bridge = bridge;
    }
}
