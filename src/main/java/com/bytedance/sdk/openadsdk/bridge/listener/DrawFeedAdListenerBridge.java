/*
 * Receives draw-feed ad events as Bridge calls and replays them on a
 * TTAdNative.DrawFeedAdListener. call switches on the ids that AdBridgeWrapper sends: 172101
 * becomes onError, and 172102 turns a list of ad bridges into DrawFeedAdWrapper objects for
 * onDrawFeedAdLoad. Other ids are ignored, every call returns null, and values() returns the set
 * stored at construction.
 */
package com.bytedance.sdk.openadsdk.bridge.listener;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.bridge.wrapper.DrawFeedAdWrapper;

import java.util.ArrayList;
import java.util.List;

public class DrawFeedAdListenerBridge implements Bridge {
    private final TTAdNative.DrawFeedAdListener listener;
    private ValueSet params;

    public DrawFeedAdListenerBridge(TTAdNative.DrawFeedAdListener listener) {
        this.listener = listener;
        this.params = c.OooO0OO;
    }

    // Called after every dispatched call; empty by default.
    public void onUnhandledCall(int methodId, ValueSet valueSet, Class returnType) {
    }

    @Override
    public <T> T call(int methodId, ValueSet valueSet, Class<T> returnType) {
        // With no listener there is nothing to notify, so the call returns before the switch and
        // onUnhandledCall is not reached.
        if (this.listener == null) {
            return null;
        }
        switch (methodId) {
            case 172101:
                int code = valueSet.intValue(0);
                String message = valueSet.objectValue(1, String.class);
                this.listener.onError(code, message);
                break;
            case 172102:
                List<Bridge> ads = (List<Bridge>) valueSet.objectValue(0, List.class);
                // A missing list is treated as empty, so the listener receives an empty list
                // instead of null. For example, two bridges in yield two wrappers, in the same
                // order.
                if (ads == null) {
                    ads = new ArrayList<>(0);
                }
                List<TTDrawFeedAd> drawFeedAdList = new ArrayList<>();
                for (Bridge ad : ads) {
                    drawFeedAdList.add(new DrawFeedAdWrapper(ad));
                }
                this.listener.onDrawFeedAdLoad(drawFeedAdList);
                break;
        }
        onUnhandledCall(methodId, valueSet, returnType);
        return null;
    }

    @Override
    public ValueSet values() {
        return this.params;
    }
}
