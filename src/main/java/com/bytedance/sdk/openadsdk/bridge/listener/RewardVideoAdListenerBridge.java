/*
 * Turns Bridge calls from RewardVideoAdInvoker back into TTAdNative.RewardVideoAdListener
 * callbacks. Ids 124101 to 124104 map to onError, onRewardVideoAdLoad, the one-argument
 * onRewardVideoCached and the no-argument onRewardVideoCached. The ad bridge at slot 0 is wrapped
 * in a new RewardVideoAdWrapper before it is passed on. Other ids are ignored, and call returns
 * null.
 */
package com.bytedance.sdk.openadsdk.bridge.listener;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.bridge.wrapper.RewardVideoAdWrapper;

public class RewardVideoAdListenerBridge implements Bridge {
    private final TTAdNative.RewardVideoAdListener listener;
    private ValueSet params;

    public RewardVideoAdListenerBridge(TTAdNative.RewardVideoAdListener listener) {
        this.listener = listener;
        this.params = c.OooO0OO;
    }

    // Called after every dispatched call; empty by default.
    public void onUnhandledCall(int methodId, ValueSet valueSet, Class returnType) {
    }

    @Override
    public <T> T call(int methodId, ValueSet valueSet, Class<T> returnType) {
        // With no listener, the call returns at once and onUnhandledCall is not reached.
        if (listener == null) {
            return null;
        }
        switch (methodId) {
            case 124101:
                int code = valueSet.intValue(0);
                String message = valueSet.objectValue(1, String.class);
                listener.onError(code, message);
                break;
            case 124102:
                Bridge ad = valueSet.objectValue(0, Bridge.class);
                listener.onRewardVideoAdLoad(new RewardVideoAdWrapper(ad));
                break;
            case 124103:
                // A fresh wrapper is built here, separate from the one built on load, so the
                // listener never shares a wrapper object between the two callbacks.
                Bridge ad1 = valueSet.objectValue(0, Bridge.class);
                listener.onRewardVideoCached(new RewardVideoAdWrapper(ad1));
                break;
            case 124104:
                listener.onRewardVideoCached();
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
