/*
 * Sends draw-feed ad results through a Bridge as indexed parameters. notifyError sends 172101 with
 * the code and then the message, and notifyLoaded sends 172102 with the list.
 * DrawFeedAdListenerBridge.call decodes exactly these ids and slots.
 */
package com.bytedance.sdk.openadsdk.bridge.invoker;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.bridge.ad.BitmapBridge;

import java.util.List;

public class AdBridgeWrapper {
    private final Bridge bridge;

    public void notifyError(int i, String s) {
        c params = c.OooO0O0(2);
        params.OooO0o0(0, i);
        params.OooO(1, s);
        this.bridge.call(172101, params.OooOO0o(), Void.class);
    }

    public void notifyLoaded(List<BitmapBridge> list) {
        c params = c.OooO0O0(1);
        params.OooO0oo(0, list);
        this.bridge.call(172102, params.OooOO0o(), Void.class);
    }

    public AdBridgeWrapper(Bridge value) {
        // A null bridge is swapped for c.OooO0Oo.
        if (value == null) {
            value = c.OooO0Oo;
        }
        this.bridge = value;
    }
}
