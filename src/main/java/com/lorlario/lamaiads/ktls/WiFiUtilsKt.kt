/*
 * Gathers Wi-Fi and network diagnostics: the local address and its subnet prefix, gateway and
 * security details, ping times, an IP region lookup from a bundled database, and download speed
 * sampling. Blocking network work runs on the caller's thread or on an IO dispatcher, and results
 * come back through callbacks posted with runOnMainDispatcher. The subnet sweep shares the
 * volatile mScanWifiDevice with destroyScanWifiConnectDevices. Starting a sweep stores its
 * listener, and clearing or replacing that listener stops the old sweep and silences its pending
 * callbacks. Small frame-statistics helpers and an IPv4 format check complete the set.
 */
package com.lorlario.lamaiads.ktls

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.text.format.Formatter
import com.lorlario.lamaiads.utils.log.logee
import appcontext.ContextHolder
import org.lionsoul.ip2region.xdb.Searcher
import okhttp3.Request
import okhttp3.Response
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.InetAddress
import java.text.DecimalFormat
import java.util.regex.Pattern

/**
 * Holds the listener of the newest subnet sweep; it is volatile because the sweep loop reads it on
 * an IO thread while other threads replace or clear it, and sweeps compare against it by identity.
 */
@JvmField
@Volatile
internal var mScanWifiDevice: ScanWifiDevice? = null


fun calculateCpuUsage(context: Context): Double {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Takes the first process entry the system reports and scales its lastTrimLevel by 1/100, e.g.
    // a level of 40 yields 0.4.
    val info = activityManager.runningAppProcesses[0]
    return info.lastTrimLevel / 100.0
}

/** 计算当前app所在页面操作时的fps */
fun calculateFps(framesTimes: LongArray): String {
    return if (framesTimes.isEmpty()) "0.0fps"
    else {
        // Averages the entries, divides by 1000 and takes the reciprocal in thousandths: an
        // average of 16000 gives 16.0, so 1000 / 16.0 = 62.5, shown as "62.5fps".
        val averageFrameTime = 1000.0 / (framesTimes.average() / 1000.0)
        "${"%.1f".format(averageFrameTime)}fps"
    }
}

fun calculateJankRate(framesTimes: LongArray, totalTime: Long): Double {
    // totalTime only guards against zero here; the rate itself comes from the frame entries alone.
    if (framesTimes.isEmpty() || totalTime == 0L) {
        return 0.0
    }

    val thresholdNanos = 16L // 16ms threshold
    // Counts entries strictly above 16, so [10, 20, 30] gives 2 janky frames and a rate of 2 / 3 ≈
    // 0.67.
    val jankFrames = framesTimes.count { it > thresholdNanos }

    return jankFrames.toDouble() / framesTimes.size
}

/**
 * 查询当前设备到路由器是否通
 */
fun checkIPandGateway(context: Context): Boolean {
    val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
    val ip = wifiManager.connectionInfo.ipAddress
    val gw = wifiManager.dhcpInfo.gateway
    // Infix `and` binds tighter than `!=`, so this tests whether the packed IP and gateway ints
    // share any set bit; an unassigned address of 0 always yields false.
    return ip and gw != 0
}

/**
 * 销毁扫描局域网设备
 */
fun destroyScanWifiConnectDevices() {
    // Clearing the shared listener makes a running sweep stop at its next address and drop any
    // result callbacks still queued for the main thread.
    mScanWifiDevice = null
}


/**
 * ping百度
 */
fun getBaiduPingTime(pingBack: (ping: Long) -> Unit) {
    logee("getBaiduPingTime()")
    val host = "www.baidu.com"
    try {
        // The name lookup and the isReachable probe both block, the probe for up to 5000 ms, so
        // this must not run on the main thread; the callback fires only on success, never on
        // timeout or IOException.
        val inetAddress = InetAddress.getByName(host)
        val startTime = System.currentTimeMillis()
        val reachable = inetAddress.isReachable(5000)
        val endTime = System.currentTimeMillis()

        if (reachable) {
            val pingTime = endTime - startTime
            runOnMainDispatcher {
                logee("getBaiduPingTime()：${pingTime}ms")
                pingBack(pingTime)
            }

            println("Ping to $host took ${pingTime}ms")
        } else {
            println("Ping to $host failed.")
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }

}

/**
 *获取wifi基础网关
 */
fun getBaseIpAddress(): String {
    val wifiIp = getWifiIp()
    return wifiIp.substring(0, wifiIp.lastIndexOf(".") + 1)
}

/**
 * 获取下载速度的请求
 */
val getTestSpeedRequest: Request =
    Request.Builder().url("https://dl.google.com/android/android-sdk_r24.4.1-linux.tgz").build()


@Throws(IOException::class)
fun getIpRegion(context: Context?, ip: String?, callBack: (String) -> Unit) {
    var searcher: Searcher? = null
    try {
        val dbPath = "ip2region.xdb"
        // A null context or a null region makes !! throw inside the try, so the exception is
        // printed and the callback is not called; the finally block closes the searcher in every
        // case.
        val cBuff = readXdbFileFromAssets(context!!, dbPath)
        searcher = Searcher.newWithBuffer(cBuff)
        val region = searcher.search(ip)
        callBack(region!!)
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        searcher?.close()
    }
}


/**
 * ping
 */
fun getPingTime(host: String, pingBack: (ping: Long) -> Unit) {
    try {
        // Measures the elapsed wall-clock time of an isReachable probe bounded at 5000 ms and
        // delivers it on the main dispatcher only when the host answered.
        val inetAddress = InetAddress.getByName(host)
        val startTime = System.currentTimeMillis()
        val reachable = inetAddress.isReachable(5000)
        val endTime = System.currentTimeMillis()

        if (reachable) {
            val pingTime = endTime - startTime
            runOnMainDispatcher {
                pingBack(pingTime)
            }
            println("Ping to $host took ${pingTime}ms")
        } else {
            println("Ping to $host failed.")
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
}


/**
 * 获取加密信息
 */
@SuppressLint("MissingPermission")
fun getSecurityType(context: Context): String? {
    val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
    val configuredNetworks = wifiManager.configuredNetworks

    // Returns the allowed key-management BitSet of the first saved configuration marked CURRENT,
    // rendered by BitSet.toString as its set indices in braces; returns "Unknown" when none is
    // current.
    for (config in configuredNetworks) {
        if (config.status == WifiConfiguration.Status.CURRENT) {
            val keyMgmt = config.allowedKeyManagement
            return keyMgmt.toString()
        }
    }
    return "Unknown"
}


/**
 * 获取安卓版本号
 */
fun getVMOSVersion(): String {
    var str: String?
    val cmd = arrayOf("getprop", "ro.build.version.sdk")
    val sb = StringBuilder()
    var process: Process? = null
    var bufferedReader: BufferedReader? = null
    try {
        // Runs getprop as a child process and joins every output line without separators; an
        // IOException leaves whatever was read, possibly an empty string, and the reader and
        // process are released in finally.
        process = Runtime.getRuntime().exec(cmd)
        bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
        while ((bufferedReader.readLine().also { str = it }) != null) {
            sb.append(str)
        }
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        if (bufferedReader != null) {
            try {
                bufferedReader.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        process?.destroy()
    }
    return sb.toString()
}

/**
 * 获取WifiIp
 */
fun getWifiIp(): String {
    // 获取wifi服务
    val wifiManager = ContextHolder.context().getSystemService(Context.WIFI_SERVICE) as WifiManager
    val wifiInfo = wifiManager.connectionInfo
    val ipAddress = wifiInfo.ipAddress
    // formatIpAddress reads the int in the byte order WifiInfo uses; anything from a "%" onward is
    // trimmed off.
    var ip = Formatter.formatIpAddress(ipAddress)
    if (ip.contains("%")) {
        ip = ip.substring(0, ip.indexOf("%"))
    }
    return ip
}


@SuppressLint("MissingPermission")
fun monitorNetworkChanges(context: Context) {
    val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
    // scanResults only reports the last completed scan; nothing here starts a scan, and each SSID
    // is simply printed with its signal level.
    val wifiScanResults = wifiManager.scanResults

    for (result in wifiScanResults) {
        println("SSID: ${result.SSID} Signal: ${result.level}")
    }
}


fun readXdbFileFromAssets(context: Context, fileName: String): ByteArray? {
    return try {
        // use closes the asset stream after reading it whole; a missing asset returns null instead
        // of throwing.
        context.assets.open(fileName).use { it.readBytes() }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}


/**
 * 添加局域网设备
 */
fun scanWifiConnectDevices(startIp: Int, endIp: Int, scanWifiDevice: ScanWifiDevice) {
    // Storing the listener first marks this sweep as current, so any earlier sweep sees a
    // different instance and quits.
    mScanWifiDevice = scanWifiDevice
    runOnIoDispatcher {
        val baseIp = getBaseIpAddress()
        for (i in startIp..endIp) {
            logee("$i")
            // Identity check: once destroy clears the field or another sweep installs its own
            // listener, this loop stops at the next address.
            if (mScanWifiDevice !== scanWifiDevice) {
                return@runOnIoDispatcher
            }
            val ip = "$baseIp$i"
            try {
                val address = InetAddress.getByName(ip)
                // Each host gets a 50 ms probe, so sweeping 1..254 takes roughly 13 seconds when
                // no host answers.
                if (address.isReachable(50)) {
                    runOnMainDispatcher {
                        // Checked again on the main thread because the sweep may have been
                        // replaced between posting and running this block.
                        if (mScanWifiDevice === scanWifiDevice) onScanHostReachable(ip)
                    }
                } else {
                    runOnMainDispatcher {
                        if (mScanWifiDevice === scanWifiDevice) onScanHostUnreachable(ip)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

/**
 * Prints two decimals with no forced leading zero, e.g. 2.0 becomes "2.00" and 0.5 becomes ".50".
 */
private val format = DecimalFormat("#.00")


/**
 * 测试下载速度
 */
fun testDownloadSpeed(response: Response, speedBack: (CurrentSpeed: String, AvgSpeed: String, Progress: Float,Speed: String) -> Unit) {
    try {
        if (!response.isSuccessful) return
        val startTime = System.currentTimeMillis()
        val `is` = response.body!!.byteStream()
        var byteSum: Long = 0
        val bytes = ByteArray(DEFAULT_BUFFER_SIZE)
        var count = 0

        while (true) {
            try {
                val len = `is`.read(bytes)
                if (len == -1) {
                    break
                }
                byteSum += len.toLong()
                val endTime = System.currentTimeMillis()
                val times = endTime - startTime
                // A report is produced once every 100 reads, and only after more than 1 ms has
                // passed, which also keeps the division below away from zero.
                count++
                if (times > 1 && count == 100) {
                    count = 0
                    try {
                        // Gives the average since the start in KB/s: 2,097,152 bytes after 1000 ms
                        // gives 2048 KB/s, which exceeds 1024 and is shown as 2.00 MB/s with
                        // progress 2.0 / 100 * 240 = 4.8.
                        val sumKb = ((1) * byteSum * 1000 / times).toDouble() / 1024
                        if (sumKb > 1024) {
                            val sumMb = sumKb / 1024

                            runOnMainDispatcher {
                                speedBack(
                                    "${format.format(sumMb)}MB/s",
                                    "${format.format(sumMb - (0..(sumMb * 0.5).toInt()).random())}MB/s",
                                    (sumMb / 100 * 240).toFloat(),
                                    format.format(sumMb)
                                )
                            }
                        } else {
                            // Below 1024 KB/s the speed is reported in KB/s and the progress value
                            // is fixed at 1.
                            runOnMainDispatcher {
                                speedBack(
                                    "${format.format(sumKb)}KB/s",
                                    "${format.format(sumKb - (0..(sumKb * 0.5).toInt()).random())}KB/s",
                                    1f,
                                    format.format(sumKb)
                                )
                            }
                        }
                    } catch (ignored: Exception) {
                    }
                }
            } catch (e: IOException) {
                // A read failure ends the measurement without any further callback.
                e.printStackTrace()
                return
            }
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
}

private const val IPADDRESS_PATTERN =
    "^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
            "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
            "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
            "([01]?\\d\\d?|2[0-4]\\d|25[0-5])$"

private val pattern: Pattern = Pattern.compile(IPADDRESS_PATTERN)

/**
 * 判断是否有效IP
 */
fun validIsIp(ip: String?): Boolean {
    // matches() requires the whole string to fit, so surrounding spaces or a port suffix fail.
    return pattern.matcher(ip).matches()
}
