// Stand-in for the ad SDK's app downloader helper (not served): the context-checker type and the check it
// delegates to (a context is allowed when there is one). No anonymous classes here: the tree holds its own
// AppDownloadHelper$1.
package com.ss.android.socialbase.appdownloader;

import android.content.Context;

public class AppDownloadHelper {
    public interface ContextChecker {
        boolean isAllowed(Context context);
    }

    public static boolean checkContext(Context context) {
        return context != null;
    }
}
