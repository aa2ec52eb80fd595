/*
 * Receives show, close and event notifications through Bridge.call and routes them to abstract
 * methods. Id 268013 carries an int code in slot 0 and a String message in slot 1, while 268014
 * and 268015 carry no arguments. Every id, matched or not, then reaches onCallback, and call
 * returns null in all cases. values() caches one empty ValueSet.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

public abstract class MediationCallbackBridge implements Bridge {

    private ValueSet valueSet;

    private ValueSet createEmptyValueSet() {
        return com.bykv.b.b.b.b.c.OooO00o().OooOO0o();
    }
    public MediationCallbackBridge() {
    }

    public abstract void onClose();


    /**
     * The default ignores the call; subclasses can override it to see ids other than the three
     * handled ones.
     */
    public void onCallback(int callId, ValueSet params, Class resultType) {
    }

    public abstract void onEvent(int code, String message);

    public abstract void onShow();

    @Override
    public <T> T call(int callId, ValueSet params, Class<T> resultType) {
        switch(callId) {
            case 268013:
                this.onEvent(params.intValue(0), (String)params.objectValue(1, String.class));
                break;
            case 268014:
                this.onShow();
                break;
            case 268015:
                this.onClose();
                break;
        }

        this.onCallback(callId, params, resultType);
        // Callers get null even for handled ids, so no result travels back through this class.
        return null;
    }

    @Override
    public ValueSet values() {
        return this.valueSet != null ? this.valueSet : (this.valueSet = this.createEmptyValueSet());
    }
}
