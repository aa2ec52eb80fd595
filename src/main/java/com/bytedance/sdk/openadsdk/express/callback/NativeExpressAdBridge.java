/*
 * Works like ExpressAdBridge but for TTNativeExpressAd.AdInteractionListener, and adds id 151105
 * for dismissal, which ExpressDismissSender sends with no slots. Clicked, shown, render failure
 * and render success read view, int, String and float slots in the layout ExpressAdSender writes.
 * The call never returns a value, and values() gives back the set chosen at construction.
 */
package com.bytedance.sdk.openadsdk.express.callback;

import android.view.View;

import com.bykv.b.b.b.b.c;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class NativeExpressAdBridge implements Bridge {

    private final TTNativeExpressAd.AdInteractionListener listener;
    private ValueSet valueSet;

    public NativeExpressAdBridge(TTNativeExpressAd.AdInteractionListener listener) {
        this.listener = listener;
        this.valueSet = c.OooO0OO;
    }

    @Override
    public <T> T call(int methodId, ValueSet valueSet, Class<T> returnType) {
        // Without a listener the call ends here, before the switch and before onUnhandled.
        if (listener == null) {
            return null;
        }
        switch (methodId) {
            case 151101: {
                View view = valueSet.objectValue(0, View.class);
                int type = valueSet.intValue(1);
                listener.onAdClicked(view, type);
                break;
            }
            case 151102: {
                View view = valueSet.objectValue(0, View.class);
                int type = valueSet.intValue(1);
                listener.onAdShow(view, type);
                break;
            }
            case 151105: {
                // Dismissal carries no arguments, so the incoming value set is not read.
                listener.onAdDismiss();
                break;
            }
            case 151103: {
                // View, message and code come from slots 0, 1 and 2 as written by sendRenderFail.
                View view = valueSet.objectValue(0, View.class);
                String msg = valueSet.objectValue(1, String.class);
                int code = valueSet.intValue(2);
                listener.onRenderFail(view, msg, code);
                break;
            }
            case 151104: {
                View view = valueSet.objectValue(0, View.class);
                float width = valueSet.floatValue(1);
                float height = valueSet.floatValue(2);
                listener.onRenderSuccess(view, width, height);
                break;
            }
        }
        // Runs after each case and for unknown ids alike; overriding it is the only way to observe
        // ids the switch ignores.
        onUnhandled(methodId, valueSet, returnType);
        return null;
    }

    public void onUnhandled(int function, ValueSet valueSet, Class returnType) {

    }

    @Override
    public ValueSet values() {
        return valueSet;
    }
}
