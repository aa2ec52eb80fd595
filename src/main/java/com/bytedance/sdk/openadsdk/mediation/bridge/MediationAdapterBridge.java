/*
 * Lets an adapter receive numbered calls through the Bridge interface. call decodes the positional
 * arguments for each known id, wraps them into typed request objects, and hands them to the
 * matching abstract method a subclass implements. Three ids (271043, 270024, 270020) return the
 * handler's result directly. Every other id, including unknown ones, runs its handler if there is
 * one, then onCallback, and returns null. values() lazily supplies one empty ValueSet that is
 * cached in the instance.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge;

import android.app.Activity;
import android.content.Context;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.bridge.params.AdRequestParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class MediationAdapterBridge implements Bridge {

    /**
     * This field stays null until the first values() call and is reused after that.
     */
    private ValueSet valueSet;

    private ValueSet createEmptyValueSet() {
        return com.bykv.b.b.b.b.c.OooO00o().OooOO0o();
    }
    public MediationAdapterBridge() {
    }

    /**
     * Id 271043 reaches this method, and its result goes back to the caller as is.
     */
    public abstract Object request(int type, ValueSet params);

    public abstract Map<String, Object> getStatus();

    public abstract void onExtras(Map<String, Object> extras);

    public abstract void onCode(int code);

    /**
     * This hook runs after every id that breaks out of the switch and for ids the switch does not
     * match; by default it does nothing.
     */
    public void onCallback(int callId, ValueSet params, Class resultType) {
    }

    public abstract void onName(String name);

    public abstract void loadAd(Context context, AdRequestParams config, com.bytedance.sdk.openadsdk.mediation.b.c.b.g listener, Bridge callback);

    public abstract void loadRewardAd(Context context, AdRequestParams config, com.bytedance.sdk.openadsdk.mediation.b.c.b.b listener, Bridge callback);

    public abstract void showAds(Activity activity, List<MediationSlotWrapper> slots, int index, int count, Bridge callback);

    public abstract void setUserInfo(com.bytedance.sdk.openadsdk.mediation.init.b.c.b.g userInfo);

    public abstract void init(Context adContext);

    public abstract void setDisplaySize(Context context, int[] radio);

    public abstract void setFlags(com.bytedance.sdk.openadsdk.x.c.g.im params);

    public abstract int onDisplay(com.bytedance.sdk.openadsdk.mediation.b.c.b.im display);

    @Override
    public <T> T call(int callId, ValueSet params, Class<T> resultType) {
        switch(callId) {
            case 270021:
                // Argument slots are 0 Context, 1 ValueSet, 2 listener Bridge and 3 callback
                // Bridge. A null ValueSet still yields a config through the AdRequestParams
                // constructor.
                this.loadAd((Context)params.objectValue(0, Context.class), new AdRequestParams((ValueSet)params.objectValue(1, ValueSet.class)), new com.bytedance.sdk.openadsdk.mediation.b.c.b.g((Bridge)params.objectValue(2, Bridge.class)), (Bridge)params.objectValue(3, Bridge.class));
                break;
            case 270022:
                this.loadRewardAd((Context)params.objectValue(0, Context.class), new AdRequestParams((ValueSet)params.objectValue(1, ValueSet.class)), new com.bytedance.sdk.openadsdk.mediation.b.c.b.b((Bridge)params.objectValue(2, Bridge.class)), (Bridge)params.objectValue(3, Bridge.class));
                break;
            case 270013:
                // Slot 1 holds a list of Bridge items, and a null list is treated as empty so
                // showAds still runs, with no slots.
                List bridges = (List)params.objectValue(1, List.class);
                if (bridges == null) {
                    bridges = new ArrayList(0);
                }

                Object wrappers = new ArrayList();
                Iterator iterator = bridges.iterator();

                while (iterator.hasNext()) {
                    // Each element must be a Bridge, or the cast throws ClassCastException.
                    Bridge item = (Bridge) iterator.next();
                    ((List<MediationSlotWrapper>)wrappers).add(new MediationSlotWrapper(item));
                }

                // Slots are 0 Activity, 2 index, 3 count and 4 callback bridge; for example, a
                // two-item list gives showAds two wrappers in list order.
                this.showAds((Activity)params.objectValue(0, Activity.class), (List) wrappers, params.intValue(2), params.intValue(3), (Bridge)params.objectValue(4, Bridge.class));
                break;
            case 270014:
                this.setUserInfo(new com.bytedance.sdk.openadsdk.mediation.init.b.c.b.g((ValueSet)params.objectValue(0, ValueSet.class)));
                break;
            case 271043:
                // This return skips onCallback.
                return (T) this.request(params.intValue(0), (ValueSet)params.objectValue(1, ValueSet.class));
            case 270024:
                return (T)this.getStatus();
            case 271050:
                this.onExtras((Map)params.objectValue(0, Map.class));
                break;
            case 270017:
                this.init((Context)params.objectValue(0, Context.class));
                break;
            case 270016:
                this.setFlags(new com.bytedance.sdk.openadsdk.x.c.g.im((ValueSet)params.objectValue(0, ValueSet.class)));
                break;
            case 270018:
                this.setDisplaySize((Context)params.objectValue(0, Context.class), (int[])params.objectValue(1, int[].class));
                break;
            case 270019:
                this.onCode(params.intValue(0));
                break;
            case 270020:
                // The int from onDisplay is boxed to Integer and returned, also skipping
                // onCallback.
                return (T) Integer.class.cast(this.onDisplay(new com.bytedance.sdk.openadsdk.mediation.b.c.b.im((Bridge)params.objectValue(0, Bridge.class))));
            // The last case has no break, so it falls out of the switch to onCallback like the
            // cases that break.
            case 270015:
                this.onName((String)params.objectValue(0, String.class));
        }

        this.onCallback(callId, params, resultType);
        return null;
    }

    @Override
    public ValueSet values() {
        // The first call stores a new empty set, and later calls return that same instance.
        return this.valueSet != null ? this.valueSet : (this.valueSet = this.createEmptyValueSet());
    }
}
