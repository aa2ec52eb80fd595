// Stand-in for the OAID library's (Android_CN_OAID) device identifiers, under the name the code uses: only the called members.
package deviceid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

public final class DeviceIds {
    private DeviceIds() {
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The IMEI is not readable by apps on current Android: an empty id, as the library gives there. */
    public static String getImei(Context context) {
        return "";
    }
}
