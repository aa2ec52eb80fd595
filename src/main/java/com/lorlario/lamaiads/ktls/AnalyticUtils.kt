/*
 * Stores device identifiers in LamaiSettings and reads the WebView user agent. initAnalytic
 * returns early when LamaiSettings.isAnalysis is set. Otherwise it stores the Android ID and IMEI
 * at once, then asks for the OAID asynchronously and runs the callback on success or on error.
 */
package com.lorlario.lamaiads.ktls

import android.content.Context
import android.webkit.WebView
import com.github.gzuliyujiang.oaid.IGetter
import com.lorlario.lamaiads.database.LamaiSettings
import deviceid.OaidLoader
import deviceid.DeviceIds

object AnalyticUtils {

    private val TAG = AnalyticUtils::class.java.simpleName

    /**
     * Creates a throwaway WebView only to read its default user agent; finally destroys it even if
     * the read throws.
     */
    fun getUserAgent(context: Context):String?{
        val webView = WebView(context)
        try {
            return webView.settings.userAgentString
        } finally {
            webView.destroy()
        }
    }

    fun initAnalytic(context: Context,callback:()->Unit){
        if(LamaiSettings.isAnalysis){
            return
        }
        // Null identifiers are stored as empty strings.
        LamaiSettings.androidId = DeviceIds.getAndroidId(context) ?: ""
        LamaiSettings.imei = DeviceIds.getImei(context) ?: ""
        OaidLoader.getOaid(context, object : IGetter{
            override fun onOAIDGetComplete(oaid: String?){
                LamaiSettings.oaid = oaid ?: ""
                callback()
            }

            override fun onOAIDGetError(exception: Exception?) {
                callback()
            }

        })
    }
}
