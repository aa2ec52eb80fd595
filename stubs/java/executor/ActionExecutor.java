// Stand-in for the ad SDK's action executor (not served): only the members this tree calls.
// The SDK runs an action (open a page, close the ad, ...); here nothing real runs.
package executor;

import com.bytedance.adsdk.ugeno.action.EventActions;
import com.bytedance.adsdk.ugeno.component.UGenComponent;

public class ActionExecutor {

    public void execute() {
    }

    public abstract static class Factory {
        public static ActionExecutor create(UGenComponent host, String name, EventActions.Action action) {
            return new ActionExecutor();
        }
    }
}
