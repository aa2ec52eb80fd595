/*
 * Sends native express ad load results through a Bridge. 153101 carries an error code at slot 0
 * and a message at slot 1, and 153102 carries the ad list at slot 0.
 * NativeExpressAdListenerBridge.call reads these same ids and positions.
 */
package com.bytedance.sdk.openadsdk.bridge.invoker;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.bridge.ad.PlayerBridgeBase;

import java.util.List;

public class NativeExpressAdInvoker {
    private final Bridge bridge;

    public void notifyError(int i, String s) {
        c params = c.OooO0O0(2);
        params.OooO0o0(0, i);
        params.OooO(1, s);
        this.bridge.call(153101, params.OooOO0o(), Void.class);
    }

    public void notifyLoaded(List<PlayerBridgeBase> ads) {
        c params = c.OooO0O0(1);
        params.OooO0oo(0, ads);
        this.bridge.call(153102, params.OooOO0o(), Void.class);
    }

    public NativeExpressAdInvoker(Bridge value) {
        // A null bridge falls back to c.OooO0Oo.
        if (value == null) {
            value = c.OooO0Oo;
        }
        this.bridge = value;
    }
}
