/*
 * Adds splash-related values and player and splash listener actions on top of AdDataBridge.
 * values() obtains AdDataBridge's cached set, registers four more keys and caches the result in
 * its own field. call() handles the two 1601xx ids and then always forwards to AdDataBridge.call,
 * which in turn reaches DoubleValueBridge and handleUnknown.
 */
package com.bytedance.sdk.openadsdk.bridge.ad;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.stats.api.bridge.model.RewardInfo;
import com.bytedance.sdk.openadsdk.stats.api.bridge.wrapper.PlayerListener;
import com.bytedance.sdk.openadsdk.stats.api.bridge.wrapper.SplashListener;

public abstract class StatsBridge extends AdDataBridge implements Bridge {

    /**
     * This SET_PLAYER_LISTENER_OBJECT hides DoubleValueBridge's constant of the same name, which
     * is 210104. Inside this class and its subclasses the name means 160101.
     */
    public static final int SET_PLAYER_LISTENER_OBJECT = 160101,
            SET_SPLASH_LISTENER_OBJECT = 160102;

    public static final int SPLASH_IMAGE_TIME = 160001,
            SPLASH_REWARD = 160002,
            SPLASH_STATUS = 160003,
            SPLASH_ERROR_CODE = 160004;

    private ValueSet valueSetCache3;

    @Override
    public ValueSet values() {
        if (valueSetCache3 != null) {
            return valueSetCache3;
        }
        return valueSetCache3 = buildValues4();
    }

    /**
     * Shares its name with BitmapBridge's private builder but is unrelated to it, because private
     * methods are neither inherited nor overridden.
     */
    private ValueSet buildValues4() {
        c builder = c.OooOO0O(super.values());
        builder.OooO0oo(SPLASH_IMAGE_TIME, new ValueSet.ValueGetter() {
            public Double fetch() {
                // This buildValues() is the public abstract method of this class that returns a
                // double. It is not AdDataBridge's private builder, which is not visible here, and
                // its result is the SPLASH_IMAGE_TIME value.
                return buildValues();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        builder.OooO0oo(SPLASH_REWARD, new ValueSet.ValueGetter() {
            public RewardInfo fetch() {
                return getRewardInfo();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        builder.OooO0oo(SPLASH_STATUS, new ValueSet.ValueGetter() {
            public Integer fetch() {
                // getStatus() and getErrorCode() return ints, so both keys yield Integers that are
                // never null.
                return getStatus();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        builder.OooO0oo(SPLASH_ERROR_CODE, new ValueSet.ValueGetter() {
            public Integer fetch() {
                return getErrorCode();
            }

            @Override
            public Object get() {
                return fetch();
            }
        });
        return builder.OooOO0o();
    }

    @Override
    public void handleUnknown(int methodName, ValueSet values, Class returnType) {
    }

    @Override
    public <T> T call(int methodName, ValueSet values, Class<T> returnType) {
        switch (methodName) {
            case SET_PLAYER_LISTENER_OBJECT: {
                setPlayerListener(
                        new PlayerListener(values.objectValue(0, Bridge.class)));
                break;
            }
            case SET_SPLASH_LISTENER_OBJECT: {
                setSplashListener(
                        new SplashListener(values.objectValue(0, Bridge.class)));
                break;
            }
        }
        // Ids other than the two above, and these two after their action, continue to
        // AdDataBridge.call.
        return super.call(methodName, values, returnType);
    }

    /**
     * Supplies the SPLASH_IMAGE_TIME value. It shares only its name with the private builders of
     * AdDataBridge and DoubleValueBridge.
     */
    public abstract double buildValues();

    /**
     * Overloads DoubleValueBridge.setPlayerListener(EventSender) rather than overriding it,
     * because the parameter type differs.
     */
    public abstract void setPlayerListener(PlayerListener listener);

    public abstract void setSplashListener(SplashListener listener);

    public abstract RewardInfo getRewardInfo();

    public abstract int getStatus();

    public abstract int getErrorCode();


}
