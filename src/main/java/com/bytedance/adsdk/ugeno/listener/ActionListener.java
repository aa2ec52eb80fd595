/*
 * Contract for event actions: setAttribute applies an attribute value and action to a BaseView,
 * and bindAction pairs an EventModel with an ActionCallback whose onAction receives an EventModel;
 * ActionParams declares no members.
 */
package com.bytedance.adsdk.ugeno.listener;

import com.bytedance.adsdk.ugeno.action.EventActions;
import com.bytedance.adsdk.ugeno.view.BaseView;

import model.EventModel;

public interface ActionListener {

    void setAttribute(BaseView view, String value, EventActions.Action action);

    void bindAction(EventModel event, ActionCallback callback, ActionParams params);

    interface ActionParams {
    }

    interface ActionCallback {
        void onAction(EventModel event);
    }

}
