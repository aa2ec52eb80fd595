/*
 * Process-wide, lazily created holder for an identifier that VendorIdFetcher delivers through a
 * callback. The constructor starts the fetch only on SDK level 32 or lower. getOaid returns null
 * until the callback has stored a value, and it stays null if the callback never fires or the
 * fetch is not started.
 */
package ms.bz.bd.c.monitor;

import android.content.Context;
import android.os.Build;

public class OaidManager {
    /**
     * Volatile together with the double-checked lock in getInstance ensures only one instance is
     * built. The context passed on later calls is ignored.
     */
    public static volatile OaidManager instance = null;
    public VendorIdFetcher fetcher = null;
    public String oaid = null;

    public static OaidManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager(context);
                }
            }
        }
        return instance;
    }

    public OaidManager(Context context) {
        // Any Throwable from creating the fetcher or starting the fetch is swallowed, which can
        // leave fetcher or oaid null.
        try {
            this.fetcher = new VendorIdFetcher(new VendorIdFetcher.IdCallback() {
                @Override
                public void onResult(String str) {
                    OaidManager.setOaid(OaidManager.this, str);
                }
            });
            if (Build.VERSION.SDK_INT <= 32) {
                this.fetcher.fetchDeviceId(context);
            }
        } catch (Throwable th) {
            String message = (String) ResourceStrings.decode(16777217, 0, 0L, "", new byte[]{});
        }
    }

    /**
     * Static setter that the anonymous callback uses to store the result on the given manager. It
     * returns the same value.
     */
    public static String setOaid(OaidManager manager, String value) {
        manager.oaid = value;
        return value;
    }

    public String getOaid() {
        return this.oaid;
    }
}
