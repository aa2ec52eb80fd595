/*
 * Handler that stores object as a string preference. str is split into a name, parts[0], which is
 * passed to the helper c.c, and a key, parts[1]. The write is made with a synchronous commit, and
 * the handler returns null.
 */
package ms.bz.bd.c.monitor;

import android.content.Context;
import android.content.SharedPreferences;

final class PreferenceWriter extends HandlerRegistry.Handler {
    public PreferenceWriter() {
    }

    @Override
    public Object process(int size, long arg, String str, Object object) {
        Context context = PglContext.getInstance().getContext();
        String value = (String) object;
        // split treats the separator as a regex. str must contain it at least once, or reading
        // parts[1] throws. Any parts after the second are ignored.
        String[] parts = str.split((String) ResourceStrings.decode(16777217, 0, 0L, "", new byte[]{}));
        SharedPreferences.Editor editor = com.bytedance.sdk.openadsdk.api.plugin.c.c(context, parts[0], 0).edit();
        editor.putString(parts[1], value);
        editor.commit();
        return null;
    }
}
