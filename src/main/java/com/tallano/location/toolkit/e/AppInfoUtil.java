/*
 * Resolves the app key and app id. The key comes from a system property first and otherwise, like
 * the id, from the manifest metadata of the application.
 */
package com.tallano.location.toolkit.e;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 获取AppKey值
 */
public class AppInfoUtil {
    public static String checkAppKey(Context context) {
        String ACCESSKEY = SystemPropertyUtil.getProperty("persist.sys.wazy.accesskey", "");
        Logger.e("deviceInfo accesskey", ACCESSKEY);

        // A non-empty property wins; an empty or unset property falls through to the manifest
        // lookup.
        if (ACCESSKEY != null && !ACCESSKEY.equals("")) {
            return ACCESSKEY;
        }

        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                // Bundle.getString yields null for an absent key, so this path can return null
                // rather than an empty string.
                String temp = appInfo.metaData.getString("com.tallano.location.appkey");
                return temp;
            }
        } catch (Throwable e) {
        }
        return "";
    }

    public static String getAppId(Context context) {
        String temp = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                // The result stays "" when metadata is missing or the lookup throws, but becomes
                // null when metadata exists without this key.
                temp = appInfo.metaData.getString("com.tallano.location.appId");
            }
        } catch (Throwable e) {
        }
        return temp;
    }

}
