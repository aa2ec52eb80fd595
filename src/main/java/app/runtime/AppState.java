/*
 * Keeps process-wide state in static fields, read through static getters. The registry and the
 * tracker are created when the class loads. init records the start time, the context and a new
 * SdkManager. getSdkHelper builds its helper lazily from appContext, so init should run first. The
 * fields enabled, processName, cache and version are never assigned here, so they read as false,
 * null, null and 0 until some caller writes them.
 */
package app.runtime;

import android.content.Context;

import com.bytedance.crash.dj;

import java.util.concurrent.ConcurrentHashMap;

import sdk.SdkHelper;
import sdk.SdkManager;
import sdk.Tracker;

/**
 * AppState 是全局应用状态管理类，以静态字段保存运行时共享的组件与状态。
 */
public abstract class AppState {

    public static ListenerRegistry registry = new ListenerRegistry();

    public static volatile SdkHelper sdkHelper = null;

    public static Context appContext;

    /**
     * 初始化时间
     */
    public static long initTime;

    public static boolean enabled;

    /**
     * Returned by getChannel until some caller overwrites this public field.
     */
    public static String channel = "default";

    public static volatile String processName;

    public static volatile ConcurrentHashMap cache;

    public static volatile int version;

    public static SdkManager sdkManager;

    public static int getVersion() {
        return version;
    }

    public static SdkManager getSdkManager() {
        return sdkManager;
    }

    /**
     * 初始化应用状态。
     * @param context 应用上下文
     * @param config 初始配置信息
     */
    public static void init(Context context, dj config) {
        initTime = System.currentTimeMillis();
        appContext = context;
        // Each call to init replaces the previous manager and resets initTime.
        AppState.sdkManager = new SdkManager(context, config);
    }

    public static long getInitTime() {
        return initTime;
    }

    public static ListenerRegistry getRegistry() {
        return registry;
    }

    /**
     * 懒加载获取 SdkHelper 实例。
     */
    public static SdkHelper getSdkHelper() {
        // Double-checked locking: the volatile field makes a helper published by one thread
        // visible to the others, and the second check inside the lock stops two threads from both
        // building one.
        if (sdkHelper == null) {
            synchronized (AppState.class) {
                if (sdkHelper == null) {
                    // If init has not run yet, appContext is null and the helper is built with
                    // null and then cached for good.
                    sdkHelper = new SdkHelper(appContext);
                }
            }
        }
        return sdkHelper;
    }

    /**
     * Created eagerly like the registry, so getTracker never returns null.
     */
    public static Tracker tracker = new Tracker();

    public static Tracker getTracker() {
        return tracker;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getProcessName() {
        return processName;
    }

    public static ConcurrentHashMap getCache() {
        return cache;
    }
}
