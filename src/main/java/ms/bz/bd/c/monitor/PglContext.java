package ms.bz.bd.c.monitor;

import android.content.Context;

// Holds the application context the handlers read from (set once at init).
public final class PglContext {
    private static final PglContext instance = new PglContext();
    private volatile Context context;

    public static PglContext getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
