/*
 * Exposes play and pause as bridge calls: call() maps two numeric ids to the abstract play() and
 * pause(), and values() returns an empty value set that is built once and then cached.
 */
package com.bytedance.sdk.openadsdk.bridge.ad;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

public abstract class ActionBridge implements Bridge {

    public static final int PLAY_OBJECT = 222101,
            PAUSE_OBJECT = 222102;

    private ValueSet valueSetCache;

    @Override
    public ValueSet values() {
        if (valueSetCache != null) {
            return valueSetCache;
        }
        return valueSetCache = buildValues();
    }

    private ValueSet buildValues() {
        return c.OooO00o().OooOO0o();
    }

    public void handleUnknown(int methodName, ValueSet values, Class returnType) {
    }

    @Override
    public <T> T call(int methodName, ValueSet values, Class<T> returnType) {
        // Other ids do nothing here. Every id, handled or not, then reaches handleUnknown, and the
        // call always returns null.
        switch (methodName) {
            case PLAY_OBJECT: {
                play();
                break;
            }
            case PAUSE_OBJECT: {
                pause();
                break;
            }
        }
        handleUnknown(methodName, values, returnType);
        return null;
    }

    public abstract void play();

    public abstract void pause();
}
