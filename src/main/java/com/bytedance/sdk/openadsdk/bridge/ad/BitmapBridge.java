/*
 * Adds mute, preview and video-player-listener actions on top of StatsBridge. call() handles its
 * three 1701xx ids and then always passes the call on to StatsBridge.call. Each id therefore runs
 * through the switches of StatsBridge, AdDataBridge and DoubleValueBridge before handleUnknown,
 * and the result is null. values() registers no keys of its own and caches what it builds from the
 * parent's set.
 */
package com.bytedance.sdk.openadsdk.bridge.ad;

import android.graphics.Bitmap;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.video.api.bridge.wrapper.VideoPlayerListener;

public abstract class BitmapBridge extends StatsBridge implements Bridge {

    public static final int SET_PREVIEW_OBJECT = 170102,
            SET_PLAYER_LISTENER = 170103,
            SET_MUTED_OBJECT = 170101;

    private ValueSet valueSetCache4;

    @Override
    public ValueSet values() {
        if (valueSetCache4 != null) {
            return valueSetCache4;
        }
        return valueSetCache4 = buildValues4();
    }

    private ValueSet buildValues4() {
        // No getters are registered at this level.
        c builder = c.OooOO0O(super.values());
        return builder.OooOO0o();
    }

    @Override
    public void handleUnknown(int methodName, ValueSet values, Class returnType) {
    }

    @Override
    public <T> T call(int methodName, ValueSet values, Class<T> returnType) {
        switch (methodName) {
            case SET_MUTED_OBJECT: {
                setMuted(
                        values.booleanValue(0));
                break;
            }
            case SET_PREVIEW_OBJECT: {
                // Argument 0 is the Bitmap. Argument 1 is an int that is passed as the radius.
                setPreview(
                        values.objectValue(0, Bitmap.class),
                        values.intValue(1));
                break;
            }
            case SET_PLAYER_LISTENER: {
                // The Bridge at position 0 is wrapped in a VideoPlayerListener. This is a separate
                // overload from the setPlayerListener methods of the parent classes.
                setPlayerListener(
                        new VideoPlayerListener(values.objectValue(0, Bridge.class)));
                break;
            }
        }
        return super.call(methodName, values, returnType);
    }

    public abstract void setPreview(Bitmap bitmap, int radius);

    public abstract void setPlayerListener(VideoPlayerListener listener);

    public abstract void setMuted(boolean isMuted);
}
