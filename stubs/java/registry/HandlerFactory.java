// Stand-in for the ad SDK's gesture-handler factory (not served): only the members this tree calls.
package registry;

import android.content.Context;

import com.bytedance.adsdk.ugeno.action.gesture.ActionHandler;

public interface HandlerFactory {
    ActionHandler create(Context context);
}
