/*
 * Callback through which gesture handlers hand a named list of actions back to be run.
 */
package com.bytedance.adsdk.ugeno.action;

import java.util.List;

public interface ActionListener {
    void onAction(com.bytedance.adsdk.ugeno.component.UGenComponent host, String name, List<EventActions.Action> actions);
}
