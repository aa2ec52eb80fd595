package com.lorlario.lamaiads.ktls

/**
 * A fun interface, so a Kotlin lambda (host, isReachable) can serve as the listener.
 */
fun interface ScanWifiDevice {

    /**
     * WIFI地址监听
     *  @param host ip地址
     *  @param isReachable  true 可达  false不可达
     */
    fun callBack(host: String, isReachable: Boolean)
}
