package com.tallano.location.toolkit.e;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

/** Device identifiers the service sends with its requests, and the ids it last used. */
@SuppressLint({"HardwareIds", "MissingPermission"})
public final class DeviceInfo {
  private static final String PREFS = "com.tallano.location.device";
  private static final String KEY_UUID = "uuid";
  private static final String KEY_LAST_CUSTOM_ID = "last_custom_id";
  private static final String KEY_LAST_DEVICE_ID = "last_device_id";
  private static final String KEY_LAST_MODIFY = "last_modify";
  private static volatile String customId = "";

  private DeviceInfo() {
  }

  private static SharedPreferences prefs(Context context) {
    return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
  }

  public static String getAndroidId(Context context) {
    try {
      String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
      return id == null ? "" : id;
    } catch (Exception e) {
      return "";
    }
  }

  /** The id the service reports: the Android id, else a generated UUID kept in preferences. */
  public static String getDeviceId(Context context) {
    String androidId = getAndroidId(context);
    return TextUtils.isEmpty(androidId) ? getOrGenUUIDBySharedPreferences(context) : androidId;
  }

  public static String getImei(Context context) {
    return getImeiNew(context);
  }

  public static String getImeiNew(Context context) {
    try {
      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      String imei = tm == null ? null : tm.getImei();
      return imei == null ? "" : imei;
    } catch (Throwable e) {
      return "";
    }
  }

  public static String getMac(Context context) {
    try {
      for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
        if (!"wlan0".equalsIgnoreCase(nif.getName())) {
          continue;
        }
        byte[] mac = nif.getHardwareAddress();
        if (mac == null) {
          return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : mac) {
          if (sb.length() > 0) {
            sb.append(':');
          }
          sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
      }
    } catch (Throwable e) {
    }
    return "";
  }

  public static String getCarrierName(Context context) {
    try {
      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      String name = tm == null ? null : tm.getNetworkOperatorName();
      return name == null ? "" : name;
    } catch (Throwable e) {
      return "";
    }
  }

  public static String getPhoneNum(Context context) {
    try {
      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      String number = tm == null ? null : tm.getLine1Number();
      return number == null ? "" : number;
    } catch (Throwable e) {
      return "";
    }
  }

  public static String getSerialNumber() {
    try {
      return Build.getSerial();
    } catch (Throwable e) {
      return "";
    }
  }

  public static String getOrGenUUIDByFile(Context context) {
    File file = new File(context.getFilesDir(), "wz_uuid");
    try {
      if (file.exists()) {
        try (FileInputStream in = new FileInputStream(file)) {
          byte[] data = new byte[(int) file.length()];
          int n = in.read(data);
          if (n > 0) {
            return new String(data, 0, n, StandardCharsets.UTF_8).trim();
          }
        }
      }
      String uuid = UUID.randomUUID().toString();
      try (FileOutputStream out = new FileOutputStream(file)) {
        out.write(uuid.getBytes(StandardCharsets.UTF_8));
      }
      return uuid;
    } catch (Exception e) {
      return "";
    }
  }

  public static String getOrGenUUIDBySharedPreferences(Context context) {
    SharedPreferences p = prefs(context);
    String uuid = p.getString(KEY_UUID, null);
    if (uuid == null) {
      uuid = UUID.randomUUID().toString();
      p.edit().putString(KEY_UUID, uuid).apply();
    }
    return uuid;
  }

  public static String getModel() {
    return Build.MODEL;
  }

  public static String getManufacturer() {
    return Build.MANUFACTURER;
  }

  public static String getOsVersion() {
    return Build.VERSION.RELEASE;
  }

  /** The id the app set in its option, else the device id; remembered as the current custom id. */
  public static String checkCustomDeviceId(Context context, String optionDeviceId) {
    customId = TextUtils.isEmpty(optionDeviceId) ? getDeviceId(context) : optionDeviceId;
    return customId;
  }

  public static String getCustomId() {
    return customId;
  }

  public static void setLastCustomId(Context context, String id) {
    prefs(context).edit()
        .putString(KEY_LAST_CUSTOM_ID, id)
        .putString(KEY_LAST_DEVICE_ID, getDeviceId(context))
        .putLong(KEY_LAST_MODIFY, System.currentTimeMillis())
        .apply();
  }

  public static String getLastCustomId(Context context) {
    return prefs(context).getString(KEY_LAST_CUSTOM_ID, "");
  }

  public static String getLastDeviceId(Context context) {
    return prefs(context).getString(KEY_LAST_DEVICE_ID, "");
  }

  public static long getLastModify(Context context) {
    return prefs(context).getLong(KEY_LAST_MODIFY, 0L);
  }
}
