/*
 * Passes each scanned host and its reachability to mScanWifiDevice, skipping it while unset.
 */
package com.lorlario.lamaiads.ktls

fun onScanHostReachable(host: String) {
    mScanWifiDevice?.callBack(host, true)
}

fun onScanHostUnreachable(host: String) {
    mScanWifiDevice?.callBack(host, false)
}
