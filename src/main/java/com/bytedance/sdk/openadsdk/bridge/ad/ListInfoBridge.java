/*
 * Exposes a list of SettingsBridge items and one main BaseBridge as a value set under two keys,
 * built once and cached. call() handles no ids and returns null after handleUnknown.
 */
package com.bytedance.sdk.openadsdk.bridge.ad;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.List;

public abstract class ListInfoBridge implements Bridge {

    public static final int LIST_ITEMS = 243001,
            LIST_MAIN_INFO = 243002;

    private ValueSet valueSetCache;

    public void handleUnknown(int methodName, ValueSet values, Class returnType) {

    }

    @Override
    public <T> T call(int methodName, ValueSet values, Class<T> returnType) {
        handleUnknown(methodName, values, returnType);
        return null;
    }

    @Override
    public ValueSet values() {
        if (valueSetCache != null) {
            return valueSetCache;
        }
        return valueSetCache = buildValues();
    }

    private ValueSet buildValues() {
        c builder = c.OooO00o();
        // Both getters call the abstract methods on each get(), so the list and the main info
        // follow the subclass's current state.
        builder.OooO0oo(LIST_ITEMS, new ValueSet.ValueGetter() {
            public List<SettingsBridge> fetch() {
                return getItemList();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        builder.OooO0oo(LIST_MAIN_INFO, new ValueSet.ValueGetter() {
            // The main info is a BaseBridge, whose own call() answers every id with null after its
            // handleUnknown.
            public BaseBridge fetch() {
                return getMainInfo();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        return builder.OooOO0o();
    }

    public abstract List<SettingsBridge> getItemList();

    public abstract BaseBridge getMainInfo();
}
