// Stand-in for the ad SDK's internal activity-lifecycle tracker (not served): the resumed activity and
// foreground/background changes (first activity started, last one stopped) told to observers.
package com.bytedance.sdk.openadsdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    public interface ActivityStateObserver {
        void onForeground();

        void onBackground();
    }

    private final List<ActivityStateObserver> observers = new CopyOnWriteArrayList<>();
    private WeakReference<Activity> current;
    private int started;

    public void addObserver(ActivityStateObserver observer) {
        observers.add(observer);
    }

    public Activity getCurrentActivity() {
        return current == null ? null : current.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            for (ActivityStateObserver o : observers) o.onForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            for (ActivityStateObserver o : observers) o.onBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (getCurrentActivity() == activity) current = null;
    }
}
