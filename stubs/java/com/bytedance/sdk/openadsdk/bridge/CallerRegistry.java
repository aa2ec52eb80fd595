// Stand-in for the ad SDK's internal caller registry (not served): callers registered by id.
package com.bytedance.sdk.openadsdk.bridge;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Caller;

public class CallerRegistry {
    private final SparseArray<Caller> callers = new SparseArray<>();

    public void register(int id, Caller caller) {
        callers.put(id, caller);
    }

    public Caller getCaller(int id) {
        return callers.get(id);
    }
}
