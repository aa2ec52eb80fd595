// Stand-in for the payment SDK's session holder: the application context, as bridge/action/BridgeAction asks for it.
package session;

import android.content.Context;

public final class SessionHolder {
    private static final SessionHolder INSTANCE = new SessionHolder();

    public static SessionHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return android.app.AppGlobals.getInitialApplication();
    }
}
