/*
 * Formats debug messages as a bracketed tag followed by comma-separated key:value pairs. Messages
 * go to the Android log under the tag OpenId, and only when enabled is set.
 */
package openid.util;

import android.util.Log;

public abstract class OpenIdLog {

    public static boolean enabled = false;

    public static String formatPair(Object key, Object value) {
        return String.format("%s:%s", key == null ? "" : key, value == null ? "" : value);
    }

    public static String formatMessage(String type, Object... paris) {
        if (type == null && paris == null) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(String.format("[%s] ", type == null ? "-" : type));
            if (paris != null) {
                int length = paris.length;
                int i = 0;
                //输出键值对
                while (i + 1 < paris.length) {
                    builder.append(formatPair(paris[i], paris[i + 1]));
                    if (i + 1 < length - 1) {
                        builder.append(",");
                    }
                    i = i + 2;
                }

                if (i == paris.length - 1) {
                    builder.append(paris[i]);
                }
            }
            return builder.toString();
        }
    }

    public static void debug(String type, Object... paris) {
        if (enabled)
            Log.d("OpenId", formatMessage(type, paris));
    }
}
