/*
 * Exposes an ad through the Bridge protocol on the 130xxx id range. call() maps ids 130101 to
 * 130106 to abstract methods a concrete ad implements, and values() publishes its state under keys
 * 130001 to 130004. Unlike AdBridgeBase, it has no interaction listener or play-again config,
 * wraps the player-listener Bridge in BaseBridgeSender, and returns bid info as an AltBidInfo.
 * Every matched id except 130106 then passes on to DoubleValueBridge.call.
 */
package com.bytedance.sdk.openadsdk.bridge.ad;

import android.app.Activity;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.ad.bridge.callback.dispatch.BaseBridgeSender;
import com.bytedance.sdk.openadsdk.x.bridge.event.TrackBridge;
import com.bytedance.sdk.openadsdk.mediation.manager.bridge.bid.info.AltBidInfo;

import java.util.Map;

public abstract class AdBridgeBaseAlt extends DoubleValueBridge implements Bridge {

    @Override
    public <T> T call(final int weaId, final ValueSet values, Class<T> returnType) {
        switch (weaId) {
            case 130101: {
                setPlayerListener(new BaseBridgeSender(values.objectValue(0, Bridge.class)));
            }
            break;
            case 130102: {
                setTrackListener(new TrackBridge(values.objectValue(0, Bridge.class)));
            }
            break;
            case 130103: {
                show(values.objectValue(0, Activity.class));
            }
            break;
            case 130104: {
                showWithScene(values.objectValue(0, Activity.class)
                        , values.objectValue(1, TTAdConstant.RitScenes.class)
                        , values.objectValue(2, String.class)
                );
            }
            break;
            case 130105: {
                setMuted(values.booleanValue(0));
            }
            break;
            case 130106: {
                // Returns without calling super.call. The unchecked cast requires returnType to be
                // compatible with AltBidInfo.
                return (T) getBidInfo();
            }
        }
        return super.call(weaId, values, returnType);
    }

    public abstract int buildValues();

    @Override
    public void handleUnknown(final int weaId, ValueSet values, Class returnType) {

    }

    public abstract Map<String, Object> getExtras();

    public abstract AltBidInfo getBidInfo();

    public abstract int getLevel();

    public abstract long getDuration();

    // region call-abstract-api
    public abstract void show(Activity activity);

    public abstract void setMuted(boolean isMute);

    public abstract void showWithScene(Activity activity, TTAdConstant.RitScenes ritScenes, String scenes);

    public abstract void setPlayerListener(BaseBridgeSender baseBridgeSender);

    public abstract void setTrackListener(TrackBridge trackBridge);
    // endregion

    // region values
    private ValueSet cachedValues;
    /**
     * Built the same way as the set in AdBridgeBase, but on keys 130001 to 130004. Each getter
     * defers to the subclass when its get() runs.
     */
    private ValueSet createValues() {
        c valueSetBuilder = c.OooOO0O(super.values());
        valueSetBuilder.OooO0oo(130001, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return buildValues();
            }
        });
        valueSetBuilder.OooO0oo(130002, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getExtras();
            }
        });
        valueSetBuilder.OooO0oo(130003, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getLevel();
            }
        });
        valueSetBuilder.OooO0oo(130004, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getDuration();
            }
        });
        return valueSetBuilder.OooOO0o();
    }

    @Override
    public ValueSet values() {
        if (cachedValues != null) {
            return cachedValues;
        }

        return cachedValues = createValues();
    }
    // endregion
}
