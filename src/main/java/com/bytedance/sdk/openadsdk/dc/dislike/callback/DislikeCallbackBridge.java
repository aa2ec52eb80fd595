/*
 * Receives dislike events sent through the Bridge protocol and replays them on a
 * TTAdDislike.DislikeInteractionCallback, decoding the ids and slots that DislikeBridgeSender
 * writes.
 */
package com.bytedance.sdk.openadsdk.dc.dislike.callback;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdDislike;

/**
 * Internal utility class - Dislike 回调的桥接适配层
 */
public class DislikeCallbackBridge implements Bridge {

    private final TTAdDislike.DislikeInteractionCallback callback;
    private ValueSet valueSet;

    public DislikeCallbackBridge(TTAdDislike.DislikeInteractionCallback callback) {
        this.callback = callback;
        this.valueSet = c.OooO0OO;
    }

    @Override
    public <T> T call(int methodId, ValueSet valueSet, Class<T> returnType) {
        // With no callback nothing runs, not even onUnhandled.
        if (callback == null) {
            return null;
        }

        switch (methodId) {
            case 244101:
                callback.onShow();
                break;
            case 244102:
                // Slots mirror DislikeBridgeSender.sendSelected: 0 is the int position, 1 the
                // String value, 2 the boolean enforce.
                int position = valueSet.intValue(0);
                String value = valueSet.objectValue(1, String.class);
                boolean enforce = valueSet.booleanValue(2);
                callback.onSelected(position, value, enforce);
                break;
            case 244103:
                callback.onCancel();
                break;
        }
        // Runs after every id, including the three handled above, so an override sees all traffic;
        // the result is always null.
        onUnhandled(methodId, valueSet, returnType);
        return null;
    }

    public void onUnhandled(int function, ValueSet valueSet, Class returnType) {

    }

    @Override
    public ValueSet values() {
        return valueSet;
    }
}
