// Stand-in for the ad SDK's gesture-handler registry (not served): only the members this tree calls.
// It knows the handlers this tree has, under the action names that name them.
package registry;

import android.content.Context;

import com.bytedance.adsdk.ugeno.action.gesture.ActionHandler;
import com.bytedance.adsdk.ugeno.action.gesture.LoopHandler;
import com.bytedance.adsdk.ugeno.action.gesture.SlideHandler;
import com.bytedance.adsdk.ugeno.action.gesture.TapHandler;

import java.util.HashMap;
import java.util.Map;

public abstract class HandlerRegistry {
    private static final Map<String, HandlerFactory> FACTORIES = new HashMap<>();

    static {
        FACTORIES.put("tap", new HandlerFactory() {
            @Override
            public ActionHandler create(Context context) {
                return new TapHandler(context);
            }
        });
        FACTORIES.put("slide", new HandlerFactory() {
            @Override
            public ActionHandler create(Context context) {
                return new SlideHandler(context);
            }
        });
        FACTORIES.put("loop", new HandlerFactory() {
            @Override
            public ActionHandler create(Context context) {
                return new LoopHandler(context);
            }
        });
    }

    public static HandlerFactory get(String name) {
        return FACTORIES.get(name);
    }
}
