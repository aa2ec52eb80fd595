/*
 * Holds the parsed form of one action description: the trigger action from the "on" field and the
 * list of handler actions from the "handlers" array. Both are parsed by ActionParser against the
 * same data object. ActionHandler.Factory uses the trigger's name to choose a handler type, and
 * the handler later gives the handler list to its listener.
 */
package com.bytedance.adsdk.ugeno.action;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 事件动作类,解析按照动作规则解析后的数据
 */
public class EventActions {
    public Action action;
    public List handlers;

    public static class Action {
        /**
         * Stays "global" unless the parsed URI carries a non-empty scheme.
         */
        public String scheme = "global";
        public String name;
        public Map params;

        public String getScheme() {
            return scheme;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public void setParams(Map params) {
            this.params = params;
        }

        public String getName() {
            return name;
        }

        public Map getParams() {
            return params;
        }

        public void setName(String name) {
            this.name = name;
        }


        @Override
        public String toString() {
            return "Action{" +
                    "scheme='" + scheme + '\'' +
                    ", name='" + name + '\'' +
                    ", params=" + params +
                    '}';
        }
    }

    public static EventActions parse(JSONObject actions, JSONObject jSONObject) {

        if (actions == null) {
            return null;
        }

        EventActions eventActions = new EventActions();
        String action = actions.optString("on");
        JSONArray handlers = actions.optJSONArray("handlers");

        // A missing "on" gives an empty string and so a null action, which ActionHandler.Factory
        // then rejects.
        Action globalAction = ActionParser.parseAction(action, jSONObject);
        eventActions.action = globalAction;
        if (handlers == null || handlers.length() <= 0) {
            return null;
        }

        List handlerList = new ArrayList<Action>();
        for (int i = 0; i < handlers.length(); i++) {
            String uri = handlers.optString(i);
            Action a = ActionParser.parseAction(uri, jSONObject);
            if (a != null) {
                handlerList.add(a);
            }
        }
        eventActions.handlers = handlerList;


        return eventActions;
    }

    public Action getAction() {
        return action;
    }

    public List getHandlers() {
        return handlers;
    }
}
