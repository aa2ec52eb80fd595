/*
 * Base of the ad bridge chain. It handles the volume, volume-report, playback-rate and
 * player-listener ids, then calls handleUnknown and returns null. AdDataBridge and its subclasses
 * end their call() in this one, so the most-derived handleUnknown runs last for any id that
 * reaches here. values() returns an empty set that is built once and cached, and AdDataBridge
 * builds its own set from it.
 */
package com.bytedance.sdk.openadsdk.bridge.ad;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.x.bridge.event.EventSender;

public abstract class DoubleValueBridge implements Bridge {

    public static final int SET_VOLUME_OBJECT = 210101,
            REPORT_VOLUME_OBJECT = 210102,
            SET_PLAYBACK_RATE_OBJECT = 210103,
            SET_PLAYER_LISTENER_OBJECT = 210104;

    private ValueSet valueSetCache;

    // Called after every dispatch in call(); subclasses may hook in here.
    public void handleUnknown(int methodName, ValueSet values, Class returnType) {
    }


    @Override
    public <T> T call(int methodName, ValueSet values, Class<T> returnType) {
        switch (methodName) {
            case SET_VOLUME_OBJECT: {
                // doubleValue(0) feeds a Double parameter, so the primitive is boxed before
                // setVolume receives it.
                setVolume(values.doubleValue(0));
                break;
            }
            case REPORT_VOLUME_OBJECT: {
                // Position 0 is the volume. Positions 1 and 2 are strings passed as spaceParam and
                // format.
                reportVolume(
                        values.doubleValue(0),
                        values.objectValue(1, String.class),
                        values.objectValue(2, String.class));
                break;
            }
            case SET_PLAYBACK_RATE_OBJECT: {
                setPlaybackRate(values.doubleValue(0));
                break;
            }
            case SET_PLAYER_LISTENER_OBJECT: {
                // The Bridge at position 0 is wrapped in an EventSender. Subclasses declare
                // setPlayerListener overloads for other wrapper types under different ids.
                setPlayerListener(
                        new EventSender(values.objectValue(0, Bridge.class)));
                break;
            }
        }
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
        return c.OooO00o().OooOO0o();
    }

    public abstract void setVolume(Double volume);

    public abstract void reportVolume(Double volume, String spaceParam, String format);

    public abstract void setPlaybackRate(Double rate);

    public abstract void setPlayerListener(EventSender sender);
}
