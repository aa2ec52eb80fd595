/*
 * Converts Bridge calls from NativeExpressAdInvoker into TTAdNative.NativeExpressAdListener
 * callbacks. Id 153101 delivers the int code at slot 0 and the String at slot 1 to onError. Id
 * 153102 wraps each bridge in the slot-0 list as a NativeExpressAdWrapper and passes the new list
 * to onNativeExpressAdLoad. Other ids are skipped, and call always returns null.
 */
package com.bytedance.sdk.openadsdk.bridge.listener;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.bridge.wrapper.NativeExpressAdWrapper;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAdListenerBridge implements Bridge {
    private final TTAdNative.NativeExpressAdListener listener;
    private ValueSet params;

    public NativeExpressAdListenerBridge(TTAdNative.NativeExpressAdListener listener) {
        this.listener = listener;
        this.params = c.OooO0OO;
    }

    // Called after every dispatched call; empty by default.
    public void onUnhandledCall(int methodId, ValueSet valueSet, Class returnType) {
    }

    @Override
    public <T> T call(int methodId, ValueSet valueSet, Class<T> returnType) {
        // Without a listener, the call returns immediately and onUnhandledCall is never invoked.
        if (this.listener == null) {
            return null;
        }
        switch (methodId) {
            case 153101:
                int code = valueSet.intValue(0);
                String str = valueSet.objectValue(1, String.class);
                this.listener.onError(code, str);
                break;
            case 153102:
                List<Bridge> ads = (List<Bridge>) valueSet.objectValue(0, List.class);
                // A null list is treated as empty, so the listener still gets called, with zero
                // ads. For example, four bridges produce four wrappers, in the same order.
                if (ads == null) {
                    ads = new ArrayList<>(0);
                }
                List<TTNativeExpressAd> adList = new ArrayList<>();
                for (Bridge ad : ads) {
                    adList.add(new NativeExpressAdWrapper(ad));
                }
                this.listener.onNativeExpressAdLoad(adList);
                break;
        }
        onUnhandledCall(methodId, valueSet, returnType);
        return null;
    }

    @Override
    public ValueSet values() {
        // Returns the set assigned in the constructor, which this class never reassigns.
        return this.params;
    }
}
