/*
 * Process-wide Bridge that answers numbered requests: 2 and 3 return the current activity and the
 * app context, 4 to 8 go to a Caller from the CallerRegistry given to setHandler, 9 subscribes a
 * listener to foreground and background changes, and 10 looks up a Caller by key. getInstance
 * creates the one instance lazily. Until setHandler runs, the forwarding requests return null.
 */
package com.bytedance.sdk.openadsdk.bridge;

import android.app.Application;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.Caller;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAppContextHolder;

/**
 * 全局 Bridge 入口：持有 Activity 生命周期回调，并将调用转发给已注册的 Caller。
 */
public final class GlobalBridge implements Bridge {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile GlobalBridge instance;

    private CallerRegistry handler;

    private ActivityLifecycleDispatcher lifecycleCallbacks = new ActivityLifecycleDispatcher();

    public void setHandler(CallerRegistry handler) {
        this.handler = handler;
    }

    public static GlobalBridge getInstance() {
        if (instance == null) {
            synchronized (GlobalBridge.class) {
                if (instance == null) {
                    instance = new GlobalBridge();
                }
            }
        }
        return instance;
    }

    private GlobalBridge() {
    }

    /**
     * Foreground is reported to the listener as event 0 and background as event 1, both with null
     * data; each registration adds a new observer.
     */
    private void registerListener(final EventListener listener) {
        lifecycleCallbacks.addObserver(new ActivityLifecycleDispatcher.ActivityStateObserver() {
            @Override
            public void onForeground() {
                listener.onEvent(0, null);
            }

            @Override
            public void onBackground() {
                listener.onEvent(1, null);
            }
        });
    }

    public Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }

    @Override
    public <T> T call(int type, ValueSet args, Class<T> valueType) {
        switch (type) {
            case 2:
                return (T) lifecycleCallbacks.getCurrentActivity();
            case 3:
                return (T) TTAppContextHolder.getContext();
            case 4:
            case 5:
            case 6:
            case 7:
            case 8: {
                // The field is read once so the check and the call see the same registry even if
                // setHandler runs meanwhile; all five ids use the caller stored under key 4.
                CallerRegistry handler_ = handler;
                if (handler_ != null) {
                    Caller caller = handler_.getCaller(4);
                    if (caller != null) {
                        return (T) caller.call(type, args, valueType);
                    }
                }
            }
            break;
            case 9: {
                // Anything else in slot 0, null included, is ignored without error.
                Object object = args.objectValue(0, Object.class);
                if (object instanceof EventListener) {
                    registerListener((EventListener) object);
                }
                break;
            }
            case 10: {
                CallerRegistry handler_ = handler;
                // Returns the caller stored under the key in slot 0, or null when no registry has
                // been set.
                return handler_ == null ? null : (T) handler_.getCaller(args.intValue(0));
            }
        }

        return null;
    }

    @Override
    public ValueSet values() {
        return com.bykv.b.b.b.b.c.OooO00o()
                .OooO0o0(10000, 5)
                .OooOO0o();
    }
}
