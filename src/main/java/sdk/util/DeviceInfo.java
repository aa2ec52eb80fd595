/*
 * Supplies device details: a MAC address read once through OooO00o_2, fixed all-zero strings for
 * the device id and SIM serial, the current locale, and a network type mapped into i. getInstance
 * builds one shared instance lazily from the first context it receives. The other static helpers
 * take a context on every call.
 */
package sdk.util;

import android.content.Context;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alipay.sdk.m.y.i;
import com.alipay.sdk.m.w.OooO00o_2;

public class DeviceInfo {
    public static DeviceInfo instance;
    public String macAddress;

    public DeviceInfo(Context context) {
        // Falls back to a zero MAC address whenever none could be read.
        try {
            // The inner catch logs any Exception and falls through to the default. The outer catch
            // sees only other Throwables, such as Errors, and fills the field before rethrowing.
            try {
                this.macAddress = OooO00o_2.OooO0o0(null, context).getMacAddress();
                if (!TextUtils.isEmpty(this.macAddress)) {
                    return;
                }
            } catch (Exception th) {
                SdkLog.logThrowable(th);
                if (!TextUtils.isEmpty(this.macAddress)) {
                    return;
                }
            }
            this.macAddress = "00:00:00:00:00:00";
        } catch (Throwable th2) {
            if (TextUtils.isEmpty(this.macAddress)) {
                this.macAddress = "00:00:00:00:00:00";
            }
            throw th2;
        }
    }

    /**
     * The instance is built once, so contexts passed on later calls are ignored.
     */
    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public String getDeviceId() {
        return "000000000000000";
    }

    public String getMacAddress2() {
        return this.macAddress;
    }

    public String getSimSerial() {
        return "000000000000000";
    }

    /**
     * Returns an empty string for a null context or any failure while reading the configuration.
     */
    public static String getLocale(Context context) {
        if (context == null) {
            return "";
        }
        try {
            return context.getResources().getConfiguration().locale.toString();
        } catch (Throwable th) {
            return "";
        }
    }

    /**
     * Type 0 (mobile) is mapped from its subtype by i.a, and type 1 is Wi-Fi. Any other type,
     * missing network info, or an exception yields NONE.
     */
    public static i getNetworkType(Context context) {
        try {
            NetworkInfo networkInfo = OooO00o_2.OooO00o(null, context);
            if (networkInfo != null) {
                if (networkInfo.getType() == 0) {
                    return i.a(networkInfo.getSubtype());
                }
                if (networkInfo.getType() == 1) {
                    return i.valueOf("WIFI");
                }
            }
            return i.valueOf("NONE");
        } catch (Exception e) {
            return i.valueOf("NONE");
        }
    }
}
