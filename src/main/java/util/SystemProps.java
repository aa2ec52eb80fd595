/*
 * Reads an Android system property by reflecting on the hidden SystemProperties class, returning
 * the given default when the lookup or the call fails.
 */
package util;

import java.lang.reflect.Method;

public abstract class SystemProps {
    public static String getProperty(String key, String def) {
        try {
            Class cls = Class.forName("android.os.SystemProperties");
            Object obj = cls;
            Method m = cls.getMethod("get", String.class, String.class);
            String val = (String) m.invoke(obj, key, def);
            return val;
        } catch (Exception e) {
            return def;
        }
    }
}
