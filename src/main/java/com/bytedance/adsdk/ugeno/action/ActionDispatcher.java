/*
 * Builds a table of gesture handlers for one component from a JSON array of action descriptions,
 * then routes input to them. create passes each array entry to ActionHandler.Factory and stores
 * each result under its getName value, so a later entry with the same name replaces an earlier
 * one. Touch events go to the "tap" handler first and reach the "slide" handler only when tap did
 * not report handling. Shake and twist are fired by name. Each handler gets this dispatcher as its
 * listener before it runs, so what it fires comes back through onAction into dispatch, which runs
 * one executor per action.
 */
package com.bytedance.adsdk.ugeno.action;

import android.text.TextUtils;
import android.view.MotionEvent;

import com.bytedance.adsdk.ugeno.action.gesture.ActionHandler;
import com.bytedance.adsdk.ugeno.action.gesture.SlideHandler;
import com.bytedance.adsdk.ugeno.action.gesture.TapHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionDispatcher implements ActionListener {
    public com.bytedance.adsdk.ugeno.component.UGenComponent host;
    /**
     * Handlers keyed by ActionHandler.getName; may be empty when no array entry produced a
     * handler.
     */
    public Map handlers;
    /**
     * Result of the last tap handling, kept between touch events; onTouch overwrites it only when
     * a TapHandler is registered.
     */
    public boolean handled;

    public ActionDispatcher(com.bytedance.adsdk.ugeno.component.UGenComponent host, Map handlers) {
        this.host = host;
        this.handlers = handlers;
    }

    /**
     * Returns null for a null host, an empty string, an empty array or malformed JSON; non-object
     * entries and entries the factory rejects are skipped, so the dispatcher may hold an empty
     * map.
     */
    public static ActionDispatcher create(com.bytedance.adsdk.ugeno.component.UGenComponent host, String jsonArray) {
        if (host == null || TextUtils.isEmpty(jsonArray)) {
            return null;
        }
        try {
            JSONArray actions = new JSONArray(jsonArray);
            if (actions.length() <= 0) {
                return null;
            }

            Map<String, ActionHandler> handlers = new HashMap<>();
            for (int i = 0; i < actions.length(); i++) {
                JSONObject action = actions.optJSONObject(i);
                if (action == null) {
                    continue;
                }
                // The host's view must already exist, since its context is handed to every
                // handler; host.getData() is the data used to resolve expressions in the action
                // parameters.
                ActionHandler handler = ActionHandler.Factory.create(host.getView().getContext(), host, action, host.getData());
                if (handler != null) {
                    handlers.put(handler.getName(), handler);
                }
            }

            return new ActionDispatcher(host, handlers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gives null both when nothing is registered and when type is empty, so callers need only one
     * null check.
     */
    public final ActionHandler getHandler(String type) {

        if (handlers == null || handlers.isEmpty()) {
            return null;
        }
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        return (ActionHandler) handlers.get(type);
    }

    public void triggerShake() {
        ActionHandler tap = getHandler("shake");
        if (tap != null) {
            // The listener is set again on every trigger so the handler's callback always lands in
            // this dispatcher's dispatch.
            tap.setListener(this);
            tap.handle();
        }
    }


    public void triggerShakeAgain() {
        ActionHandler tap = getHandler("shake");
        if (tap != null) {
            tap.setListener(this);
            tap.handle();
        }
    }

    public void triggerTwist() {
        ActionHandler tap = getHandler("twist");
        if (tap != null) {
            tap.setListener(this);
            tap.handle();
        }
    }

    /**
     * Runs actions in list order under the given name; null entries, and actions for which the
     * executor factory returns null, are skipped without stopping the rest.
     */
    public final void dispatch(String name, List actions) {
        if (actions == null || actions.isEmpty()) {
            return;
        }

        Iterator iterator = actions.iterator();
        while (iterator.hasNext()) {
            EventActions.Action action = (EventActions.Action) iterator.next();

            if (action == null) {
                continue;
            }

            executor.ActionExecutor actionExecutor = executor.ActionExecutor.Factory.create(host, name, action);
            if (actionExecutor != null) {
                actionExecutor.execute();
            }
        }
    }

    @Override
    public void onAction(com.bytedance.adsdk.ugeno.component.UGenComponent host, String name, List<EventActions.Action> actions) {
        dispatch(name, actions);
    }

    /**
     * TapHandler returns true for every event except an ACTION_UP that ends a drag, so a
     * registered tap handler passes only those ups on to the slide handler. If no slide handler
     * exists, the stored tap result is returned.
     */
    public boolean onTouch(MotionEvent event) {
        ActionHandler tap = getHandler("tap");
        if (tap instanceof TapHandler) {
            tap.setListener(this);
            handled = tap.handle(event);
        }

        if (handled) {
            return true;
        }
        ActionHandler slider = getHandler("slide");
        if (slider instanceof SlideHandler) {
            slider.setListener(this);
            return slider.handle(event);
        }
        return handled;
    }
}
