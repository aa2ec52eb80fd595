// Stand-in for the banner bridge's log helper (absent from the tree): writes to logcat.
package mediation.banner.bridge;

import android.util.Log;

class Logger {
    static void log(String message) {
        Log.d("GdtBanner", message);
    }
}
