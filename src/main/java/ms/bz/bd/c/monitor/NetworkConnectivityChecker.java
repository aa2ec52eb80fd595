/*
 * Handler that returns a Boolean connectivity result for the PglContext context. It gets a system
 * service, reflectively calls a no-argument method on it to get a NetworkInfo, then reflectively
 * calls a no-argument method on that NetworkInfo and returns its boolean result.
 */
package ms.bz.bd.c.monitor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Method;

final class NetworkConnectivityChecker extends HandlerRegistry.Handler {
    public NetworkConnectivityChecker() {
    }

    @Override
    public Object process(int size, long arg, String str, Object object) {
        Context context = PglContext.getInstance().getContext();
        // A null context, a null NetworkInfo, or any Throwable from the lookup, cast or invoke
        // (for example a missing method) all fall through to false.
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService((String) ResourceStrings.decode(16777217, 0, 0L, "", new byte[]{}));
                Method declaredMethod = connectivityManager.getClass().getDeclaredMethod((String) ResourceStrings.decode(16777217, 0, 0L, "", new byte[]{}), new Class[0]);
                // setAccessible lets the calls go ahead when the declared method is not public.
                declaredMethod.setAccessible(true);
                NetworkInfo networkInfo = (NetworkInfo) declaredMethod.invoke(connectivityManager, new Object[0]);
                if (networkInfo != null) {
                    Method declaredMethod2 = networkInfo.getClass().getDeclaredMethod((String) ResourceStrings.decode(16777217, 0, 0L, "", new byte[]{}), new Class[0]);
                    declaredMethod2.setAccessible(true);
                    // The primitive result is boxed to Boolean because process returns Object.
                    return ((Boolean) declaredMethod2.invoke(networkInfo, new Object[0])).booleanValue();
                }
            } catch (Throwable th) {
            }
        }
        return Boolean.valueOf(false);
    }
}
