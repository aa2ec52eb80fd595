/*
 * Static helpers for integer range checks and clamping, building the request URL field mask, and
 * reading airplane mode and network state. It also provides a strongest-first Wi-Fi comparator and
 * runtime permission checks. The only shared state is COMPARATOR. When a check throws, it falls
 * back to a fixed answer: false for airplane mode and true for connectivity and permissions.
 */
package com.tallano.location.toolkit.e;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.tallano.location.toolkit.model.ConfigData;
import com.tallano.location.toolkit.model.LocationConfig;
import com.tallano.location.toolkit.wifi.WifiNetwork;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class DeviceUtils2 {
    /**
     * Inclusive at both ends, e.g. 5 with bounds 1 and 5 is valid.
     */
    public static boolean isValidValue(int value, int min, int max){
        return value <= max && value >= min;
    }

    /**
     * Clamps into min..max, e.g. 12 with 1..10 gives 10 and -3 gives 1. If min exceeds max, values
     * above max get max before the min test runs.
     */
    public static int getValidValue(int value, int min, int max){
        if (value > max){
            return max;
        }
        if (value < min){
            return min;
        }
        return value;
    }

    /**
     * A null config returns url unchanged. Otherwise a fixed mask for tags and location address,
     * position, nearbyPlaces and place is appended whatever the config flags say. The mask starts
     * with '&', so url should already carry a query string.
     */
    public static String getUrl(String url, LocationConfig config, ConfigData configData) {
        if (config == null)
            return url;
        else {

            StringBuilder builder = new StringBuilder(url);
            builder.append("&field_mask=tags,location{address,position,nearbyPlaces,place}");
            return builder.toString();
        }

    }

    /**
     * 获取必要数据
     */
    private static String getNeedString(LocationConfig config) {
        // Maps config flags to field names in the order address, position with nearbyPlaces, then
        // place, e.g. address and scenario give address, place. With no flag set it returns ""
        // without calling JsonUtil.
        List<String> nds = new ArrayList<>();
        if (config.isNeedAddress) {
            nds.add("address");
        }

        if (config.isNeedPosition) {
            nds.add("position");
            nds.add("nearbyPlaces");
        }

        if (config.isNeedScenario) {
            nds.add("place");
        }

        if (nds.size() == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        JsonUtil.getJsonFromStringList(nds, builder);

        return builder.toString();
    }
    public static boolean isAirPlaneModeOn(Context context) {

        try {
            // A value of 1 means on; a missing setting or any error reports off.
            int result = android.provider.Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON);
            return result == 1;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 检测网络是否可用
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected(Context context) {
        // Starts true, so a null context or an exception reports connected; only a missing or
        // unavailable active network gives false.
        boolean result = true;
        if (context != null) {
            try {
                // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                // 获取当前活动网络信息
                NetworkInfo info = null;
                if (cm != null) {
                    info = cm.getActiveNetworkInfo();
                }
                if (info == null || !info.isAvailable()) {
                    result = false;
                }

            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * Shared instance that orders Wi-Fi networks from strongest to weakest signal.
     */
    public static final Comparator<WifiNetwork> COMPARATOR = new WifiSignalComparator();

    /**
     * True only when every listed location, Wi-Fi, network, phone-state and storage permission is
     * granted; any Throwable from the checks counts as granted.
     */
    @Deprecated
    public static boolean permissionCheck(Context thiz) {
        try{
            if (thiz.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                    && thiz.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED
                    && thiz.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                    && thiz.checkSelfPermission("android.permission.ACCESS_WIFI_STATE") == PackageManager.PERMISSION_GRANTED
                    && thiz.checkSelfPermission("android.permission.CHANGE_WIFI_STATE") == PackageManager.PERMISSION_GRANTED
                    && thiz.checkSelfPermission("android.permission.INTERNET") == PackageManager.PERMISSION_GRANTED
                    && thiz.checkSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED
                    && thiz.checkSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED
                    && thiz.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED){

                return true;
            }else{
                return false;
            }

        } catch (Throwable e) {
            return true;
        }
    }

    /**
     * Needs both fine and coarse location; a Throwable counts as granted, as in every check here.
     */
    public static boolean permissionLocationCheck(Context thiz) {
        try{
            if (thiz.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                    && thiz.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED){

                return true;
            }else{
                return false;
            }

        } catch (Throwable e) {
            return true;
        }
    }

    /**
     * Needs both ACCESS_WIFI_STATE and CHANGE_WIFI_STATE, with the same fallback.
     */
    public static boolean permissionWifiCheck(Context context) {
        try{
            if (context.checkSelfPermission("android.permission.ACCESS_WIFI_STATE") == PackageManager.PERMISSION_GRANTED
                    && context.checkSelfPermission("android.permission.CHANGE_WIFI_STATE") == PackageManager.PERMISSION_GRANTED){

                return true;
            }else{
                return false;
            }

        } catch (Throwable e) {
            return true;
        }
    }

    /**
     * Single-permission check for READ_PHONE_STATE; a Throwable again counts as granted.
     */
    public static boolean permissionPhoneStateCheck(Context context) {
        try{
            if (context.checkSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED){

                return true;
            }else{
                return false;
            }

        } catch (Throwable e) {
            return true;
        }
    }

    /**
     * Single-permission check for WRITE_EXTERNAL_STORAGE; a Throwable again counts as granted.
     */
    public static boolean permissionWriteSDCheck(Context context) {
        try{
            if (context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED){

                return true;
            }else{
                return false;
            }

        } catch (Throwable e) {
            return true;
        }
    }
}
