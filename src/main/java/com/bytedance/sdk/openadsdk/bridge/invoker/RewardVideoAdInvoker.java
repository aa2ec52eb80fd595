/*
 * Sends reward video ad events through a Bridge under ids 124101 to 124104, and the switch in
 * RewardVideoAdListenerBridge handles the same ids. The error carries a code and then a message,
 * loaded and video-cached each carry one ad at slot 0, and notifyCached carries nothing.
 */
package com.bytedance.sdk.openadsdk.bridge.invoker;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.bridge.ad.AdBridgeBase;

public class RewardVideoAdInvoker {
    private final Bridge bridge;

    public void notifyError(int i, String s) {
        c params = c.OooO0O0(2);
        params.OooO0o0(0, i);
        params.OooO(1, s);
        this.bridge.call(124101, params.OooOO0o(), Void.class);
    }

    public void notifyLoaded(AdBridgeBase bridgeIr) {
        c params = c.OooO0O0(1);
        params.OooO0oo(0, bridgeIr);
        this.bridge.call(124102, params.OooOO0o(), Void.class);
    }

    public void notifyVideoCached(AdBridgeBase bridgeIr) {
        c params = c.OooO0O0(1);
        params.OooO0oo(0, bridgeIr);
        this.bridge.call(124103, params.OooOO0o(), Void.class);
    }

    public void notifyCached() {
        // Nothing is placed in the parameters. The receiver maps 124104 to the no-argument
        // onRewardVideoCached.
        this.bridge.call(124104, c.OooO0O0(0).OooOO0o(), Void.class);
    }

    public RewardVideoAdInvoker(Bridge value) {
        if (value == null) {
            value = c.OooO0Oo;
        }
        this.bridge = value;
    }
}
