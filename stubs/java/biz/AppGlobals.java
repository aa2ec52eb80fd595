// Stand-in for the payment SDK's process-wide globals holder: the application context, as jaldenia/DynamicConfig asks for it.
package biz;

import android.content.Context;

public final class AppGlobals {
    private static final AppGlobals INSTANCE = new AppGlobals();

    public static AppGlobals getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return android.app.AppGlobals.getInitialApplication();
    }
}
