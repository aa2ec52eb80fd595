// Stand-in for the payment SDK's device-state reader (not in the served AAR): the members sdk/util/DeviceInfo calls.
package com.alipay.sdk.m.w;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class OooO00o_2 {
    public static WifiInfo OooO0o0(Object unused, Context context) {
        return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
    }

    public static NetworkInfo OooO00o(Object unused, Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }
}
