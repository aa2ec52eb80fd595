/*
 * Reports whether a call comes within three seconds of the last accepted call, using a timestamp
 * shared across threads under the class lock.
 */
package sdk.util;

import android.os.SystemClock;

public abstract class ActionThrottle {
    public static long lastClickTime = -1;

    public static boolean isRapidRepeat() {
        synchronized (ActionThrottle.class) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // A rejected call leaves the timestamp alone, so the window counts from the last
            // accepted call, not the last attempt.
            if (elapsedRealtime - lastClickTime < 3000) {
                return true;
            }
            lastClickTime = elapsedRealtime;
            return false;
        }
    }
}
