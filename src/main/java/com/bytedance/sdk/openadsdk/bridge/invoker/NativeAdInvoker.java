/*
 * Sends native ad load results through a Bridge. 143101 carries an error code at slot 0 and a
 * message at slot 1, and 143102 carries the ad list at slot 0. NativeAdListenerBridge.call decodes
 * exactly these ids and slots.
 */
package com.bytedance.sdk.openadsdk.bridge.invoker;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.bridge.ad.AdDataBridge;

import java.util.List;

public class NativeAdInvoker {
    private final Bridge bridge;

    public void notifyError(int code, String message) {
        c params = c.OooO0O0(2);
        params.OooO0o0(0, code);
        params.OooO(1, message);
        this.bridge.call(143101, params.OooOO0o(), Void.class);
    }

    public void notifyLoaded(List<AdDataBridge> ads) {
        c params = c.OooO0O0(1);
        params.OooO0oo(0, ads);
        this.bridge.call(143102, params.OooOO0o(), Void.class);
    }

    public NativeAdInvoker(Bridge _bridge) {
        // A null bridge falls back to c.OooO0Oo.
        if (_bridge == null) {
            _bridge = c.OooO0Oo;
        }
        this.bridge = _bridge;
    }
}
