/*
 * Top-level checks of the device environment: developer options, emulator build values and active
 * VPN transports, plus a helper that registers a caller-supplied receiver for USB state
 * broadcasts. Each check reads system state fresh on every call and keeps no state of its own.
 */
package com.lorlario.lamaiads.ktls

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import java.util.Locale

/**
 * The default of 0 means a device where the setting is absent counts as not in developer mode.
 */
fun isDevelopersMode(context: Context): Boolean {
    //为了判断开发者模式
    return Settings.Global.getInt(
        context.contentResolver,
        Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
        0
    ) == 1
}

/**
 * The action is a literal string; the receiver gets USB state broadcasts until the caller
 * unregisters it from the same context.
 */
fun initUsbReceiver(context: Context, usbReceiver:BroadcastReceiver){
    val intentFilter = IntentFilter()
    //usb的连接状态，已连接为true
    intentFilter.addAction("android.hardware.usb.action.USB_STATE")
    context.registerReceiver(usbReceiver,intentFilter)
}

/**
 * Returns true if any single build property matches an emulator pattern, e.g. HARDWARE "ranchu".
 * Prefix tests are case-sensitive, while the droid4x and vbox tests lowercase MODEL first.
 */
fun isEmulator():Boolean{
    return (Build.BRAND.startsWith("generic")
            || Build.DEVICE.startsWith("generic")
            || Build.MODEL.contains("google_sdk")
            || Build.MODEL.lowercase(Locale.ROOT).contains("droid4x")
            || Build.MODEL.lowercase(Locale.ROOT).contains("vbox")
            || Build.PRODUCT.startsWith("google_sdk")
            || Build.FINGERPRINT.startsWith("generic")
            || Build.HARDWARE.startsWith("ranchu")
            || Build.MANUFACTURER.startsWith("Genymotion")
            || Build.MANUFACTURER.startsWith("generic")
            || Build.BOARD.startsWith("unknown")
            || Build.BOARD.startsWith("The M.I.T.")
            || (Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")))
}

fun isVpnConnected(context: Context):Boolean{

    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // Returns true on the first network with the VPN transport; null capabilities are skipped, and
    // no networks yields false.
    for (network in manager.allNetworks){
        val networkCapabilities = manager.getNetworkCapabilities(network)
        if(networkCapabilities!=null&&networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)){
            return true
        }
    }
    return false
}
