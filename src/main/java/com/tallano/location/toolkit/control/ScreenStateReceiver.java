/*
 * Follows screen-on and screen-off broadcasts and starts or stops the registered controllers to
 * match. registerScreenReceiver stores the first profile and registers the single instance for
 * both actions. addController keeps one entry per controller class, with its interval and delay.
 * onReceive always updates screenOn. Unless profile.isCanLockLocation is set, it then starts every
 * stored controller when the screen turns on and stops every one when it turns off.
 */
package com.tallano.location.toolkit.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tallano.location.toolkit.e.Logger;
import com.tallano.location.toolkit.model.ControllerEntry;
import com.tallano.location.toolkit.model.LocationConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 屏幕状态监听类
 * <p>
 * 单例模式
 */
public class ScreenStateReceiver extends BroadcastReceiver {

    private static ScreenStateReceiver instance = new ScreenStateReceiver();

    public static ScreenStateReceiver getInstance() {
        return instance;
    }

    /**
     * Keyed by the controller's class name. The concurrent map lets onReceive iterate while
     * addController inserts.
     */
    private Map<String, ControllerEntry> controllerEntries = new ConcurrentHashMap<String, ControllerEntry>();
    private LocationConfig profile;

    public void setProfile(LocationConfig profile) {
        // A null profile is ignored and the previous one is kept.
        if (profile != null) {
            this.profile = profile;
        }
    }

    /**
     * 注册屏幕点亮或熄灭监听器，因为加入过滤，在onReceive里面只会接受关于屏幕点亮或熄灭的广播
     */
    public void registerScreenReceiver(Context context, LocationConfig profile) {
        // Registration happens only while no profile is stored, so repeated calls never register
        // twice. If setProfile already stored a non-null profile, this method registers nothing.
        if (this.profile == null) {
            this.profile = profile;
            //注册屏幕变暗变亮监听器
            try {
                IntentFilter screenStateFilter = new IntentFilter();
                screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
                screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
                if (context != null) {
                    context.registerReceiver(this, screenStateFilter);
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 注销屏幕点亮或熄灭监听器
     */
    public void unregisterScreenReceiver(Context context) {
        if (context == null)
            return;

        try {
            // unregisterReceiver throws if the receiver is not registered, and that error is
            // swallowed. The profile is not cleared, so a later registerScreenReceiver call will
            // not register again.
            context.unregisterReceiver(this);
        } catch (Throwable e) {
        }
    }

    public void addController(Controller controller, int intervalMillis, int maxTime) {
        try {
            ControllerEntry controllerEntry = new ControllerEntry();
            controllerEntry.isControllerNeedToContinueAfterScreenOn = false;
            controllerEntry.controller = controller;
            controllerEntry.interval = intervalMillis;
            // maxTime is stored as the delay and passed back as the second argument of start when
            // the screen turns on.
            controllerEntry.delay = maxTime;

            // The first controller of a class wins; later adds of the same class are ignored, even
            // with another instance or interval. A null controller throws here, and the error is
            // swallowed.
            if (controllerEntries.get(controller.getClass().getName()) == null) {
                controllerEntries.put(controller.getClass().getName(), controllerEntry);
            }
        } catch (Throwable e) {

        }
    }

    // 该成员变量记录屏幕是否点亮
    private volatile boolean screenOn = true;

    /**
     * 判断屏幕是否点亮
     */
    public boolean isScreenOn() {
        return screenOn;
    }

    /**
     * 私有化构造方法，防止实例化
     */
    private ScreenStateReceiver() {

    }


    /**
     * 监听屏幕点亮或熄灭的广播，通知Controller启动或停止
     * <p>
     * 1.屏幕点亮: 启动所有控制器
     * <p>
     * 2.屏幕熄灭: 停止所有控制器
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        try {
            if (intent.getAction() == null) {
                return;
            }

            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                // screenOn is updated before the profile checks, so isScreenOn stays correct even
                // when controllers are not managed.
                screenOn = true;
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                screenOn = false;
            }

            if (profile == null) {
                return;
            }

            // When this flag is set, controllers keep running through screen-off and are not
            // restarted on screen-on.
            if (profile.isCanLockLocation) {
                return;
            }

            if (controllerEntries == null) {
                return;
            }

            if (controllerEntries.size() == 0) {
                return;
            }
            switch (intent.getAction()) {
                case Intent.ACTION_SCREEN_ON: {
                    //屏幕点亮时
                    screenOn = true;
                    Logger.e("CONTROL_SERVICE", "[screen]screen on");

                    // 启动控制器
                    Controller controller = null;
                    for (ControllerEntry controllerWrapper : controllerEntries.values()) {
                        controller = controllerWrapper.controller;
                        if (controller != null) {
                            // Each controller is restarted with the interval and delay given to
                            // addController, together with the current profile.
                            controller.start(controllerWrapper.interval, controllerWrapper.delay, profile);
                        }
                    }
                    screenOn = true;
                    break;
                }
                case Intent.ACTION_SCREEN_OFF: {
                    //屏幕熄灭时
                    screenOn = false;
                    Logger.e("CONTROL_SERVICE", "[screen]screen off");

                    //屏幕熄灭的时候，停止所有控制器
                    Controller controller = null;
                    for (ControllerEntry controllerWrapper : controllerEntries.values()) {
                        controller = controllerWrapper.controller;
                        if (controller != null) {
                            // A stop is sent to every stored controller, whether or not it is
                            // running.
                            controller.stop();
                        }
                    }
                    break;
                }
                default: {
                }
            }
        } catch (Throwable e) {
            Logger.e("CONTROL_SERVICE", "[screen]screen " + e.toString());
        }
    }
}
