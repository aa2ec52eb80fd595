/*
 * Produces a device identifier string. It first tries a cloud UUID from system properties or a
 * reflectively loaded platform service, and otherwise uses a random 16-byte value encoded as
 * Base64.
 */
package util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.lang.reflect.Method;
import java.util.Random;

public abstract class DeviceId {
    public static String getDeviceId(Context context) {
        String id = null;
        if (Strings.isNullOrEmpty(null)) {
            id = getCloudUuid();
        }
        if (Strings.isNullOrEmpty(id)) {
            id = generateRandomId();
        }
        return id;
    }

    public static String getLegacyId(Context context) {
        return "";
    }

    /**
     * Packs four 32-bit values into 16 bytes in big-endian order: whole seconds since the epoch,
     * the low bits of nanoTime, and two Random ints. The bytes are Base64-encoded with flag 2
     * (NO_WRAP), giving a 24-character string ending in two padding characters.
     */
    public static String generateRandomId() {
        int time = (int) (System.currentTimeMillis() / 1000);
        int seq = (int) System.nanoTime();
        int seed = new Random().nextInt();
        int rand = new Random().nextInt();
        byte[] t1 = IntBytes.toBytes(time);
        byte[] t2 = IntBytes.toBytes(seq);
        byte[] t3 = IntBytes.toBytes(seed);
        byte[] t4 = IntBytes.toBytes(rand);
        byte[] tmp = new byte[16];
        System.arraycopy(t1, 0, tmp, 0, 4);
        System.arraycopy(t2, 0, tmp, 4, 4);
        System.arraycopy(t3, 0, tmp, 8, 4);
        System.arraycopy(t4, 0, tmp, 12, 4);
        String s = Base64.encodeToString(tmp, 2);
        return s;
    }

    /**
     * Tries two property names in turn, and calls the reflective service only when both are empty.
     */
    public static String getCloudUuid() {
        String cloudUuidProp = SystemProps.getProperty("ro.aliyun.clouduuid", "");
        if (TextUtils.isEmpty(cloudUuidProp)) {
            cloudUuidProp = SystemProps.getProperty("ro.sys.aliyun.clouduuid", "");
        }
        return TextUtils.isEmpty(cloudUuidProp) ? getYunosCloudUuid() : cloudUuidProp;
    }

    public static String getYunosCloudUuid() {
        String s = "";
        try {
            // Reflection lets this run where the class does not exist; any failure leaves the
            // empty string. The null receiver means getCloudUUID is invoked as a static method.
            Class clss = Class.forName("com.yunos.baseservice.clouduuid.CloudUUID");
            Method md = clss.getMethod("getCloudUUID", new Class[0]);
            s = (String) md.invoke((Object[]) null, new Object[0]);
        } catch (Exception e) {
        }
        return s;
    }
}
