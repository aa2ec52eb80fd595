/*
 * A bridge that handles no ids: call() passes every call to the overridable handleUnknown and
 * returns null, and values() is left to subclasses.
 */
package com.bytedance.sdk.openadsdk.bridge.ad;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

public abstract class BaseBridge implements Bridge {
    public void handleUnknown(int methodName, ValueSet values, Class returnType) {
    }

    @Override
    public <T> T call(int methodName, ValueSet values, Class<T> returnType) {
        handleUnknown(methodName, values, returnType);
        return null;
    }
}
