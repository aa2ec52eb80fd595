/*
 * Exposes a subclass's count and name as a Bridge value set under keys 263001 and 263002, through
 * getters that run when read. No method code is acted on by call.
 */
package com.bytedance.sdk.openadsdk.bridge.ad;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

public abstract class ValueBridgeBase implements Bridge {
    private ValueSet valueSet;

    public abstract int getCount();

    public abstract String getName();

    public void onUnhandled(int code, ValueSet values, Class expect) {
    }

    /**
     * No codes are handled: every call goes to onUnhandled and then returns null.
     */
    @Override
    public <T> T call(int method, ValueSet values, Class<T> expect) {
        onUnhandled(method, values, expect);
        return null;
    }

    private ValueSet buildValues() {
        c values = c.OooO00o();
        // The int from getCount is boxed for get(), and each get() calls getCount again.
        values.OooO0oo(263001, new ValueSet.ValueGetter() {
            public Integer value() {
                return ValueBridgeBase.this.getCount();
            }

            @Override
            public Object get() {
                return value();
            }
        });
        values.OooO0oo(263002, new ValueSet.ValueGetter() {
            public String value() {
                return ValueBridgeBase.this.getName();
            }

            @Override
            public Object get() {
                return value();
            }
        });
        return values.OooOO0o();
    }

    /**
     * Built on first use and then cached, so later calls share the same ValueSet.
     */
    @Override
    public ValueSet values() {
        ValueSet cached = this.valueSet;
        if (cached != null) {
            return cached;
        }
        ValueSet built = buildValues();
        this.valueSet = built;
        return built;
    }
}
