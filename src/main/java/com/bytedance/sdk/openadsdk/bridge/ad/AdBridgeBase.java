/*
 * Adapts an ad object to the integer-keyed Bridge protocol. call() decodes incoming commands by id
 * and routes them to abstract methods that a concrete ad implements, while values() exposes the
 * ad's state as a ValueSet. Listener arguments arrive as Bridge objects in slot 0. They are
 * wrapped in RewardEventSender, PlayAgainSender or TrackBridge before the subclass sees them. The
 * ValueSet is built on the first values() call, and its entries call back into the subclass
 * getters.
 */
package com.bytedance.sdk.openadsdk.bridge.ad;

import android.app.Activity;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.x.bridge.event.TrackBridge;
import com.bytedance.sdk.openadsdk.mediation.manager.bridge.bid.info.BidInfo;
import com.bytedance.sdk.openadsdk.reward.dispatch.PlayAgainSender;
import com.bytedance.sdk.openadsdk.reward.dispatch.RewardEventSender;

import java.util.Map;

public abstract class AdBridgeBase extends DoubleValueBridge implements Bridge {

    @Override
    public <T> T call(final int weaId, final ValueSet values, Class<T> returnType) {
        switch (weaId) {
            case 120101: {
                setPlayerListener(new RewardEventSender(values.objectValue(0, Bridge.class)));
            }
            break;
            case 120102: {
                setInteractionListener(new RewardEventSender(values.objectValue(0, Bridge.class)));
            }
            break;
            case 120103: {
                setConfig(new PlayAgainSender(values.objectValue(0, Bridge.class)));
            }
            break;
            case 120104: {
                setTrackListener(new TrackBridge(values.objectValue(0, Bridge.class)));
            }
            break;
            case 120105: {
                show(values.objectValue(0, Activity.class));
            }
            break;
            case 120106: {
                showWithScene(values.objectValue(0, Activity.class)
                        , values.objectValue(1, TTAdConstant.RitScenes.class)
                        , values.objectValue(2, String.class)
                );
            }
            break;
            case 120107: {
                setMuted(values.booleanValue(0));
            }
            break;
            case 121109: {
                // The cast to T is unchecked, so the caller's returnType must accept a BidInfo or
                // the caller gets a ClassCastException where it uses the result.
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

    public abstract BidInfo getBidInfo();

    public abstract int getLevel();

    public abstract long getDuration();

    // region call-abstract-api
    public abstract void show(Activity activity);

    public abstract void setMuted(boolean isMute);

    public abstract void showWithScene(Activity activity, TTAdConstant.RitScenes ritScenes, String scenes);

    public abstract void setConfig(PlayAgainSender playAgainSender);

    public abstract void setInteractionListener(RewardEventSender rewardEventSender);

    public abstract void setPlayerListener(RewardEventSender rewardEventSender);

    public abstract void setTrackListener(TrackBridge trackBridge);
    // endregion

    // region values
    private ValueSet cachedValues;
    /**
     * Passes super.values() to c.OooOO0O, then hands four ValueGetter callbacks keyed 120001 to
     * 120004 to OooO0oo, and returns what OooOO0o produces. Each getter calls its subclass method
     * only when its get() runs, not here, so the value it reports reflects the ad at that moment.
     */
    private ValueSet createValues() {
        c valueSetBuilder = c.OooOO0O(super.values());
        valueSetBuilder.OooO0oo(120001, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return buildValues();
            }
        });
        valueSetBuilder.OooO0oo(120002, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getExtras();
            }
        });
        valueSetBuilder.OooO0oo(120003, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return getLevel();
            }
        });
        valueSetBuilder.OooO0oo(120004, new ValueSet.ValueGetter() {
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
