/*
 * Receives bridge calls. For call type 270031 it reads a class name at index 0 and a Bridge at
 * index 1, wraps the Bridge in a TransferSender and passes both to the subclass. values() builds
 * one ValueSet the first time it is asked for and keeps it for the instance.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge.callback;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.remote.bridge.proto.client.TransferSender;

public abstract class AbstractBridgeCallback implements Bridge {
    private ValueSet valueSet;

    @Override
    public <T> T call(int type, ValueSet params, Class<T> resultClass) {
        switch (type) {
            case 270031:
                onCallbackRegistered(params.objectValue(0, String.class),  new TransferSender(params.objectValue(1, Bridge.class)));
                break;
            default:
                break;
        }
        // This runs after the switch for every type, including 270031, so overrides also see calls
        // that were already handled; call always returns null.
        onUnhandledCall(type, params, resultClass);
        return null;
    }

    public void onUnhandledCall(int type, ValueSet params, Class resultClass) {

    }

    public abstract void onCallbackRegistered(String className, TransferSender transferSender);

    @Override
    public ValueSet values() {
        if (valueSet != null) {
            return valueSet;
        } else {
            return this.valueSet = this.createValues();
        }
    }

    private ValueSet createValues() {
        return com.bykv.b.b.b.b.c.OooO00o().OooOO0o();
    }
}
