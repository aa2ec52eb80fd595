package ms.bz.bd.c.monitor;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 * Reads two identifiers from TelephonyManager by calling, through reflection, no-argument methods
 * whose names come from StringDecoder.decode. Each raw result is cached in a static field and
 * returned through IdFormatter.format. Both getters are synchronized on the class, so the cache
 * fields are touched by one thread at a time. Any failure is swallowed and leaves the cache null,
 * so the next call tries again.
 */
public class PhoneInfo {
    public static String cachedPrimaryId;
    public static String cachedSecondaryId;

    public static synchronized String getPrimaryId(Context context) {
        String cached = cachedPrimaryId;
        // A null cache, from no earlier success or a method that returned null, repeats the
        // reflective lookup on every call.
        if (cached != null) {
            return IdFormatter.format(cached);
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            if (telephonyManager != null) {
                // getDeclaredMethod searches only the runtime class itself, not its superclasses,
                // so on a TelephonyManager subclass the lookup can fail and fall into the catch.
                Method declaredMethod = telephonyManager.getClass().getDeclaredMethod(new String(StringDecoder.decode("")));
                declaredMethod.setAccessible(true);
                cachedPrimaryId = (String) declaredMethod.invoke(telephonyManager, new Object[0]);
            } else {
                // Thrown only to reach the catch below, which ignores it like any other failure.
                throw new NullPointerException("null TM");
            }
        } catch (Throwable ignored) {
        }
        // After a failure this passes null to IdFormatter.format, whose handling of null decides
        // what callers get.
        return IdFormatter.format(cachedPrimaryId);
    }

    /**
     * Same steps as getPrimaryId, with its own cache field and its own decoded method name.
     */
    public static synchronized String getSecondaryId(Context context) {
        String cached = cachedSecondaryId;
        if (cached != null) {
            return IdFormatter.format(cached);
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            if (telephonyManager != null) {
                Method declaredMethod = telephonyManager.getClass().getDeclaredMethod(new String(StringDecoder.decode("")));
                declaredMethod.setAccessible(true);
                cachedSecondaryId = (String) declaredMethod.invoke(telephonyManager, new Object[0]);
            } else {
                throw new NullPointerException("null TM");
            }
        } catch (Throwable ignored) {
        }
        return IdFormatter.format(cachedSecondaryId);
    }
}
