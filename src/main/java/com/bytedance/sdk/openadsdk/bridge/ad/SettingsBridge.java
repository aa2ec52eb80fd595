/*
 * Acts both as a Bridge that answers codes 241101 to 241108 and as a client wrapper that forwards
 * those same codes to an inner bridge. An incoming call with a known code runs the matching method
 * here. That method repackages any argument and calls the inner bridge with the same code, so the
 * class relays each request onward. Child bridges are wrapped in SettingsBridge instances both on
 * the way in and on the way out.
 */
package com.bytedance.sdk.openadsdk.bridge.ad;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.ArrayList;
import java.util.List;

public class SettingsBridge implements Bridge {
    /**
     * Inner target of every forwarded call. It starts as c.OooO0Oo and is replaced only by a
     * non-null constructor argument.
     */
    private Bridge bridge = c.OooO0Oo;
    private ValueSet valueSet;

    public void onUnhandled(int code, ValueSet values, Class expect) {
    }

    /**
     * Unknown codes go to onUnhandled and yield null.
     */
    @Override
    public <T> T call(int method, ValueSet values, Class<T> expect) {
        switch (method) {
            case 241101:
                // The raw child bridge is wrapped here, and addChild then passes that wrapper, not
                // the raw bridge, to the inner bridge.
                addChild(new SettingsBridge(values.objectValue(0, Bridge.class)));
                break;
            case 241102:
                setEnabled(values.booleanValue(0));
                break;
            case 241103:
                return (T) getTitle();
            case 241104:
                return (T) getLabel();
            case 241105:
                return (T) Boolean.class.cast(isReady());
            case 241106:
                return (T) Boolean.class.cast(isVisible());
            case 241107:
                return (T) Boolean.class.cast(isActive());
            case 241108:
                return (T) getChildren();
        }
        onUnhandled(method, values, expect);
        return null;
    }

    private ValueSet buildValues() {
        return c.OooO00o().OooOO0o();
    }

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

    public boolean isReady() {
        c values = c.OooO0O0(0);
        return this.bridge.call(241105, values.OooOO0o(), boolean.class).booleanValue();
    }

    public String getLabel() {
        c values = c.OooO0O0(0);
        return this.bridge.call(241104, values.OooOO0o(), String.class);
    }

    public String getTitle() {
        c values = c.OooO0O0(0);
        return this.bridge.call(241103, values.OooOO0o(), String.class);
    }

    public boolean isActive() {
        c values = c.OooO0O0(0);
        return this.bridge.call(241107, values.OooOO0o(), boolean.class).booleanValue();
    }

    public void addChild(SettingsBridge node) {
        c values = c.OooO0O0(1);
        values.OooO0oo(0, node);
        this.bridge.call(241101, values.OooOO0o(), Void.class);
    }

    public boolean isVisible() {
        c values = c.OooO0O0(0);
        return this.bridge.call(241106, values.OooOO0o(), boolean.class).booleanValue();
    }

    /**
     * The field initializer has already run, so a null argument keeps the c.OooO0Oo default.
     */
    public SettingsBridge(Bridge bridge) {
        if (bridge != null) {
            this.bridge = bridge;
        }
    }

    public void setEnabled(boolean enabled) {
        c values = c.OooO0O0(1);
        values.OooOO0(0, enabled);
        this.bridge.call(241102, values.OooOO0o(), Void.class);
    }

    /**
     * A null reply becomes an empty list. Each element is cast to Bridge and wrapped, so a reply
     * of two bridges gives two SettingsBridge objects. A null element gives a wrapper over the
     * c.OooO0Oo default, because the constructor keeps that default for null.
     */
    public List<SettingsBridge> getChildren() {
        c values = c.OooO0O0(0);
        Object result = this.bridge.call(241108, values.OooOO0o(), List.class);
        List nodes = result == null ? new ArrayList(0) : (List) result;
        List settingsBridges = new ArrayList();
        for (Object child : nodes) {
            settingsBridges.add(new SettingsBridge(Bridge.class.cast(child)));
        }
        return settingsBridges;
    }
}
