package ms.bz.bd.c.monitor;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

final class WifiInfoProvider extends HandlerRegistry.Handler {
    
    public WifiInfoProvider() {
    }

    @Override
    public Object process(int key, long index, String param3, Object param4) {
        SdkManager sdkManager = SdkManager.getInstance();
        Context context = sdkManager.getContext();
        Object result;
        
        try {
            // Uses the application context to get the system service, rather than a possibly
            // short-lived Activity context.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{}));
            WifiInfo info = wifiManager.getConnectionInfo();
            Method method = info.getClass().getDeclaredMethod(
                    new String(TextCodec.decode((String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{}))));
            method.setAccessible(true);
            // invoke returns a boxed value that is cast to int; a non-Integer return lands in the
            // catch. For example, a value of -55 becomes "-55".
            int value = (int) method.invoke(info);
            result = Integer.toString(value);
        } catch (Throwable th) {
            result = null;
        }
        
        // Integer.toString never gives an empty string, so the fallback is used only after an
        // exception set result to null.
        if (TextUtils.isEmpty((String) result)) {
            result = (String) Dispatcher.call(16777217, 0, 0L, "", new byte[]{});
        } else {
            result = ((String) result).trim();
        }
        return result;
    }
}
