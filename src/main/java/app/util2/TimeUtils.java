package app.util2;

import android.text.TextUtils;

/**
 * Lenient parsing of template attribute text: empty or malformed text gives the default.
 */
public abstract class TimeUtils {

    public static int parseInt(String text, int defaultValue) {
        if (TextUtils.isEmpty(text)) return defaultValue;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long parseLongOrDefault(String text, long defaultValue) {
        if (TextUtils.isEmpty(text)) return defaultValue;
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float parseFloat(String text, float defaultValue) {
        if (TextUtils.isEmpty(text)) return defaultValue;
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float parseFloatOrDefault(String text, float defaultValue) {
        return parseFloat(text, defaultValue);
    }

    // Only "true" and "false" (any case) count; other text gives the default.
    public static boolean parseBoolOrDefault(String text, boolean defaultValue) {
        if ("true".equalsIgnoreCase(text)) return true;
        if ("false".equalsIgnoreCase(text)) return false;
        return defaultValue;
    }
}
