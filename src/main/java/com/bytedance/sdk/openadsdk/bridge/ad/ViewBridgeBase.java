/*
 * Adapts a subclass's view-based ad to the Bridge protocol. call dispatches codes 110101 to 110110
 * to abstract lifecycle methods, listener setters and container binding. values adds six read-side
 * getters, keyed 110001 to 110006, on top of the value set of DoubleValueBridge. Listener bridges
 * are wrapped in ClickListener, DisplayListener, ShowListener or TrackBridge before they reach the
 * subclass.
 */
package com.bytedance.sdk.openadsdk.bridge.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.feed.wrapper.bridge.sender.ClickListener;
import com.bytedance.sdk.openadsdk.feed.wrapper.bridge.sender.DisplayListener;
import com.bytedance.sdk.openadsdk.feed.wrapper.bridge.sender.ShowListener;
import com.bytedance.sdk.openadsdk.mediation.manager.wrapper.bridge.model.MediationInfo;
import com.bytedance.sdk.openadsdk.x.bridge.event.TrackBridge;

import java.util.Map;

public abstract class ViewBridgeBase extends DoubleValueBridge implements Bridge {
    /**
     * Holds the value set after the first values() call.
     */
    private ValueSet valueSet;

    /**
     * Exposed under key 110001; despite its name, it returns a View.
     */
    public abstract View buildValues();

    public abstract void attachToActivity(ViewGroup viewGroup, Activity activity);

    public abstract void bindContainer(ViewGroup viewGroup);

    public abstract MediationInfo getAdSlot();

    public abstract View getChildView();

    public abstract Map<String, Object> getExtraInfo();

    public abstract int[] getLocation();

    public abstract View getTargetView();

    public abstract int getVisibility();

    public abstract void onDetach();

    public abstract void release();

    public abstract void setContainer(ViewGroup viewGroup);

    public abstract void setDisplayListener(DisplayListener displayListener);

    public abstract void setPlayerListener(ClickListener clickListener);

    public abstract void setShowListener(ShowListener showListener);

    public abstract void setTrackBridge(TrackBridge trackBridge);

    /**
     * The body is empty here, so unknown codes lead to no action unless a subclass overrides it.
     */
    @Override
    public void handleUnknown(int code, ValueSet values, Class expect) {
    }

    /**
     * Only 110110 returns directly. Every other listed code breaks out of the switch and still
     * forwards the same method to super.call, whose result becomes the return value. For example,
     * 110104 calls release and then passes 110104 upward.
     */
    @Override
    public <T> T call(int method, ValueSet values, Class<T> expect) {
        switch (method) {
            case 110101:
                onDetach();
                break;
            case 110102:
                setTrackBridge(new TrackBridge(values.objectValue(0, Bridge.class)));
                break;
            case 110103:
                setPlayerListener(new ClickListener(values.objectValue(0, Bridge.class)));
                break;
            case 110104:
                release();
                break;
            case 110105:
                setDisplayListener(new DisplayListener(values.objectValue(0, Bridge.class)));
                break;
            case 110106:
                setShowListener(new ShowListener(values.objectValue(0, Bridge.class)));
                break;
            case 110107:
                bindContainer(values.objectValue(0, ViewGroup.class));
                break;
            case 110108:
                setContainer(values.objectValue(0, ViewGroup.class));
                break;
            case 110109:
                // Takes two arguments: the ViewGroup at index 0 and the Activity at index 1, in
                // the same order as the parameters of attachToActivity.
                attachToActivity(values.objectValue(0, ViewGroup.class), values.objectValue(1, Activity.class));
                break;
            case 110110:
                // Unchecked cast of the MediationInfo to the caller's T; super.call is skipped.
                return (T) getAdSlot();
        }
        return super.call(method, values, expect);
    }

    /**
     * Extends super.values() with six getters. Because the result is cached, the superclass set is
     * read only once.
     */
    private ValueSet createValueSet() {
        c values = c.OooOO0O(super.values());
        values.OooO0oo(110001, new ValueSet.ValueGetter() {
            // The getter defers to the abstract method on every get(), so the value reflects the
            // view's state at read time.
            public View value() {
                return ViewBridgeBase.this.buildValues();
            }

            @Override
            public Object get() {
                return value();
            }
        });
        values.OooO0oo(110002, new ValueSet.ValueGetter() {
            public View value() {
                return ViewBridgeBase.this.getChildView();
            }

            @Override
            public Object get() {
                return value();
            }
        });
        values.OooO0oo(110003, new ValueSet.ValueGetter() {
            public View value() {
                return ViewBridgeBase.this.getTargetView();
            }

            @Override
            public Object get() {
                return value();
            }
        });
        values.OooO0oo(110004, new ValueSet.ValueGetter() {
            public Integer value() {
                return ViewBridgeBase.this.getVisibility();
            }

            @Override
            public Object get() {
                return value();
            }
        });
        values.OooO0oo(110005, new ValueSet.ValueGetter() {
            public Map<String, Object> value() {
                return ViewBridgeBase.this.getExtraInfo();
            }

            @Override
            public Object get() {
                return value();
            }
        });
        values.OooO0oo(110006, new ValueSet.ValueGetter() {
            // The same int[] reference that getLocation returns is handed back through get()'s
            // Object return.
            public int[] value() {
                return ViewBridgeBase.this.getLocation();
            }

            @Override
            public Object get() {
                return value();
            }
        });
        return values.OooOO0o();
    }

    /**
     * Built once; later calls return the cached instance.
     */
    @Override
    public ValueSet values() {
        ValueSet cached = this.valueSet;
        if (cached != null) {
            return cached;
        }
        ValueSet created = createValueSet();
        this.valueSet = created;
        return created;
    }
}
