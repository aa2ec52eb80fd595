/*
 * Lifecycle hooks from create through resume, pause and stop to destroy, plus refresh, DataModel
 * binding and visibility; nothing here enforces a call order.
 */
package com.bytedance.adsdk.ugeno.listener;

import model.DataModel;

public interface ViewLifecycle {
    void onCreate();

    void onStart();

    void onAttach();

    void onLoad();

    void onResume();

    void onPause();

    void onStop();

    void onClose();

    void onDestroy();

    void onRefresh();

    void onBind(DataModel data);

    void setVisible(boolean visible);
}
