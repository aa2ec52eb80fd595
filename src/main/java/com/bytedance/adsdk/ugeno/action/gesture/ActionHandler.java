/*
 * Base class for handlers that detect an input and report it to an ActionListener together with
 * the parsed handler action list. The factory parses the JSON and looks up a HandlerFactory
 * registered under the trigger action's name. It then sets host and events and calls
 * resolveParams, in that order, because resolveParams reads events. Afterwards name, scheme and
 * params hold the trigger action's values. The dispatcher must set a listener before handle runs,
 * because LoopHandler calls it without checking for null.
 */
package com.bytedance.adsdk.ugeno.action.gesture;

import android.content.Context;

import com.bytedance.adsdk.ugeno.action.ActionListener;
import com.bytedance.adsdk.ugeno.action.EventActions;

import java.util.Map;

import registry.HandlerFactory;

import org.json.JSONObject;

public abstract class ActionHandler {
    protected EventActions events;
    protected Context context;
    protected String scheme;
    protected String name;
    protected Map<String, String> params;
    protected EventActions.Action action;
    protected ActionListener listener;
    protected com.bytedance.adsdk.ugeno.component.UGenComponent host;

    public void setEvents(EventActions events) {
        this.events = events;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setHost(com.bytedance.adsdk.ugeno.component.UGenComponent host) {
        this.host = host;
    }

    public ActionHandler(Context context) {
        this.context = context;
    }

    /**
     * Gesture subclasses expect a MotionEvent as the first extra argument and return whether the
     * event was consumed.
     */
    public abstract boolean handle(Object... extra);

    /**
     * Copies name, scheme and params from the trigger action, and leaves them unset when there is
     * no action.
     */
    public void resolveParams() {
        this.action = events.getAction();
        if (events == null) return;

        this.action = events.getAction();

        if (action == null) return;
        this.params = action.getParams();
        this.name = action.getName();
        this.scheme = action.getScheme();
    }

    public String getName() {
        return name;
    }

    public abstract static class Factory {
        /**
         * Returns null when host or expr is null, when parsing yields nothing, when there is no
         * trigger action, or when no factory is registered for its name; value is the data used to
         * resolve parameter expressions.
         */
        public static ActionHandler create(Context context, com.bytedance.adsdk.ugeno.component.UGenComponent host, JSONObject expr, JSONObject value) {
            if (host == null || expr == null) {
                return null;
            }

            EventActions actions = EventActions.parse(expr, value);
            if (actions == null) {
                return null;
            }
            EventActions.Action action = actions.getAction();
            if (action == null) {
                return null;
            }

            // the handler type is looked up by the action's name
            HandlerFactory factory = registry.HandlerRegistry.get(action.getName());
            if (factory == null) {
                return null;
            }
            ActionHandler handler = factory.create(context);

            handler.setHost(host);
            handler.setEvents(actions);
            handler.resolveParams();
            return handler;
        }
    }
}
