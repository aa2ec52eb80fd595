/*
 * A Handler that passes each non-null message on its looper to a callback held through a
 * WeakReference, so the handler does not keep the callback alive; once the callback is collected,
 * messages are dropped silently.
 */
package com.bytedance.adsdk.ugeno.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    public final WeakReference callbackRef;

    public WeakHandler(Looper looper, MessageCallback callback) {
        super(looper);
        callbackRef = new WeakReference(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageCallback callback = (MessageCallback) callbackRef.get();
        if (callback != null && msg != null) {
            callback.onMessage(msg);
        }
    }

    public interface MessageCallback {
        void onMessage(Message msg);
    }

}
