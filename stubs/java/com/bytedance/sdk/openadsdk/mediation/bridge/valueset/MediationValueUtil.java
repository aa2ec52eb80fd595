// Stand-in for the ad mediation SDK (GroMore, not served): only the members the GDT adapter calls.
package com.bytedance.sdk.openadsdk.mediation.bridge.valueset;

public class MediationValueUtil {
    /** The default answer for a call's return type: false, 0 or null. */
    @SuppressWarnings("unchecked")
    public static <T> T checkClassType(Class<T> cls) {
        if (cls == boolean.class || cls == Boolean.class) return (T) Boolean.FALSE;
        if (cls == int.class || cls == Integer.class) return (T) Integer.valueOf(0);
        if (cls == long.class || cls == Long.class) return (T) Long.valueOf(0L);
        if (cls == double.class || cls == Double.class) return (T) Double.valueOf(0d);
        if (cls == float.class || cls == Float.class) return (T) Float.valueOf(0f);
        return null;
    }
}
