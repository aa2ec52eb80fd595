package ms.bz.bd.c.monitor;

import android.content.Context;

/**
 * Returns the package name of the shared application context, or an empty string when PglContext
 * holds no context, so callers always get a non-null string.
 */
final class ConfigHandler extends HandlerRegistry.Handler {
    public ConfigHandler() {
    }

    @Override // ms.bz.bd.c.Pgl.HandlerRegistry.Handler
    public Object process(int arg, long value, String text, Object payload) {
        String packageName;
        Context context = PglContext.getInstance().getContext();
        if (context != null) {
            packageName = context.getPackageName();
        } else {
            packageName = "";
        }
        return packageName;
    }
}
