/*
 * Controls the object returned by AdDataBridge.buildDislikeDialog through numeric ids: show,
 * dismiss, select a reason, attach a listener and ask whether it is showing. Only IS_SHOW_OBJECT
 * returns a value. The other ids run their action, reach handleUnknown and return null. values()
 * returns an empty set that is built once and cached.
 */
package com.bytedance.sdk.openadsdk.bridge.ad;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.dc.dislike.sender.DislikeBridgeSender;

public abstract class CommandBridge implements Bridge {

    public static final int ON_SHOW_OBJECT = 240101,
            SET_INTERACTION_LISTENER_OBJECT = 240102,
            SELECT_REASON_OBJECT = 240103,
            DISMISS_OBJECT = 240104,
            IS_SHOW_OBJECT = 240105;

    private ValueSet valueSetCache;

    public void handleUnknown(int methodName, ValueSet values, Class returnType) {
    }

    @Override
    public <T> T call(int methodName, ValueSet values, Class<T> returnType) {
        switch (methodName) {
            case IS_SHOW_OBJECT: {
                // isShowing()'s boolean is boxed, cast to Boolean and returned at once, so
                // handleUnknown is skipped for this id. The cast to T is unchecked.
                return (T) Boolean.class.cast(isShowing());
            }
            case DISMISS_OBJECT: {
                dismiss();
                break;
            }
            case ON_SHOW_OBJECT: {
                onShow();
                break;
            }
            case SELECT_REASON_OBJECT: {
                // Argument 0 is read as a String and passed as the reason id.
                selectReason(
                        values.objectValue(0, String.class));
                break;
            }
            case SET_INTERACTION_LISTENER_OBJECT: {
                // The raw Bridge at position 0 is wrapped in a DislikeBridgeSender before
                // setInteractionListener sees it.
                setInteractionListener(
                        new DislikeBridgeSender(values.objectValue(0, Bridge.class)));
                break;
            }
        }
        // Reached by every id except IS_SHOW_OBJECT, including ids this class does not know.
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

    public abstract void onShow();

    public abstract void setInteractionListener(DislikeBridgeSender sender);

    public abstract void selectReason(String replaceId);

    public abstract void dismiss();

    public abstract boolean isShowing();
}
