/*
 * Abstract receiving end for id 123101: a subclass implements onConditionReturn and gets the
 * Bundle from slot 0, as written by RewardAdPlayAgainBridge. Unlike the other bridges, values()
 * builds its set lazily and keeps it.
 */
package com.bytedance.sdk.openadsdk.rewardvideo.stub;

import android.os.Bundle;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

/**
 * Internal utility class - 内部实现用
 */
public abstract class RewardBundleBridge implements Bridge {

    private ValueSet valueSet;

    private ValueSet createDefaultValues() {
        return c.OooO00o().OooOO0o();
    }

    public abstract void onConditionReturn(Bundle callerBundle);

    @Override
    public <T> T call(int i, ValueSet sets, Class<T> clazz) {

        switch (i) {
            case 123101:
                // sets must be non-null here; other ids go straight to onUnhandled.
                onConditionReturn(sets.objectValue(0, Bundle.class));
                break;
        }
        // Called for every id, including 123101, after the switch.
        onUnhandled(i, sets, clazz);
        return null;

    }

    public void onUnhandled(int function, ValueSet valueSet, Class returnType) {

    }

    @Override
    public ValueSet values() {
        // The set is built on the first call and the same one is returned afterwards.
        if (valueSet != null) {
            return valueSet;
        }
        valueSet = createDefaultValues();
        return valueSet;
    }
}
