/*
 * Replays native ad events from NativeAdInvoker on a TTAdNative.NativeAdListener. Id 143101 reads
 * the code and message from slots 0 and 1 for onError. Id 143102 reads a list of ad bridges from
 * slot 0, wraps each in a NativeAdWrapper and hands them to onNativeAdLoad. Unrecognised ids do
 * nothing, and call returns null every time.
 */
package com.bytedance.sdk.openadsdk.bridge.listener;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.bridge.wrapper.NativeAdWrapper;

import java.util.ArrayList;
import java.util.List;

public class NativeAdListenerBridge implements Bridge {
    private final TTAdNative.NativeAdListener listener;
    private ValueSet params;

    public NativeAdListenerBridge(TTAdNative.NativeAdListener listener) {
        this.listener = listener;
        this.params = c.OooO0OO;
    }

    // Called after every dispatched call; empty by default.
    public void onUnhandledCall(int methodId, ValueSet valueSet, Class returnType) {
    }

    @Override
    public <T> T call(int methodId, ValueSet valueSet, Class<T> returnType) {
        // A null listener ends the call early, before the switch and before onUnhandledCall.
        if (listener == null) {
            return null;
        }
        switch (methodId) {
            case 143101:
                int code = valueSet.intValue(0);
                String message = valueSet.objectValue(1, String.class);
                listener.onError(code, message);
                break;
            case 143102:
                List<Bridge> ads = (List<Bridge>) valueSet.objectValue(0, List.class);
                // A missing list is replaced by an empty one, so onNativeAdLoad gets an empty
                // list, never null. Each bridge in the list maps to exactly one wrapper, in order.
                if (ads == null) {
                    ads = new ArrayList<>(0);
                }
                List<TTNativeAd> nativeAdList = new ArrayList<>();
                for (Bridge ad : ads) {
                    nativeAdList.add(new NativeAdWrapper(ad));
                }
                listener.onNativeAdLoad(nativeAdList);
                break;
        }
        onUnhandledCall(methodId, valueSet, returnType);
        return null;
    }

    @Override
    public ValueSet values() {
        // Returns the set stored by the constructor, which nothing in this class replaces.
        return this.params;
    }
}
