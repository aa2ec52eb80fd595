/*
 * Turns Bridge calls from FullScreenVideoAdInvoker back into TTAdNative.FullScreenVideoAdListener
 * callbacks. Ids 132101 to 132104 map to onError, onFullScreenVideoAdLoad, the one-argument
 * onFullScreenVideoCached and the no-argument onFullScreenVideoCached. Each ad bridge read from
 * slot 0 is wrapped in a new FullScreenVideoAdWrapper. Other ids are ignored, and every call
 * returns null.
 */
package com.bytedance.sdk.openadsdk.bridge.listener;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.bridge.wrapper.FullScreenVideoAdWrapper;

public class FullScreenVideoAdListenerBridge implements Bridge {
    private final TTAdNative.FullScreenVideoAdListener listener;
    private ValueSet params;

    public FullScreenVideoAdListenerBridge(TTAdNative.FullScreenVideoAdListener listener) {
        this.listener = listener;
        this.params = c.OooO0OO;
    }

    // Called after every dispatched call; empty by default.
    public void onUnhandledCall(int methodId, ValueSet valueSet, Class returnType) {
    }

    @Override
    public <T> T call(int methodId, ValueSet valueSet, Class<T> returnType) {
        // With no listener, the call returns at once and skips onUnhandledCall.
        if (listener == null) {
            return null;
        }
        switch (methodId) {
            case 132101:
                int code = valueSet.intValue(0);
                String message = valueSet.objectValue(1, String.class);
                listener.onError(code, message);
                break;
            case 132102:
                Bridge ad = valueSet.objectValue(0, Bridge.class);
                listener.onFullScreenVideoAdLoad(new FullScreenVideoAdWrapper(ad));
                break;
            case 132103:
                // Each event builds its own wrapper, so the load and cached callbacks receive
                // distinct wrapper objects even for the same bridge.
                Bridge ad1 = valueSet.objectValue(0, Bridge.class);
                listener.onFullScreenVideoCached(new FullScreenVideoAdWrapper(ad1));
                break;
            case 132104:
                listener.onFullScreenVideoCached();
                break;
        }
        onUnhandledCall(methodId, valueSet, returnType);
        return null;
    }

    @Override
    public ValueSet values() {
        return params;
    }
}
