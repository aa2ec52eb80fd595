package com.lorlario.lamaiads

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager
import com.google.gson.Gson
import com.lorlario.lamaiads.constant.EndingUrl
import com.lorlario.lamaiads.constant.SplashAdStatus
import com.lorlario.lamaiads.database.LamaiSettings
import com.lorlario.lamaiads.ktls.AnalyticUtils
import com.lorlario.lamaiads.model.AnalysisParam
import com.lorlario.lamaiads.model.CollectAdData
import com.lorlario.lamaiads.utils.log.logee
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/**
 * The app's ad and analytics layer: starts the ad SDK, loads and shows the splash, banner, feed,
 * rewarded and full-screen ads, and reports activation, payment and ad shows to the server.
 */
class LamaiAds private constructor(private val context: Context) {

    val TAG = "LamaiAds"

    /** True while a half-screen ad is on screen. */
    var isShowScreenAd = false

    /** Set when the rewarded video grants its reward; read and cleared once the video closes. */
    var hasReward = false

    private val adNative: TTAdNative by lazy { TTAdSdk.getAdManager().createAdNative(context) }

    private val httpClient by lazy { OkHttpClient() }

    companion object {
        private val BASE_URL = System.getProperty("app.api.base", "https://server.example")!!.trimEnd('/')
        private const val APP_KEY = "YOUR_LAMAI_APP_KEY"
        private const val PANGLE_APP_ID = "YOUR_PANGLE_APP_ID"
        private const val SPLASH_CODE_ID = "YOUR_PANGLE_SPLASH_CODE_ID"
        private const val BANNER_CODE_ID = "YOUR_PANGLE_BANNER_CODE_ID"
        private const val FEED_CODE_ID = "YOUR_PANGLE_FEED_CODE_ID"
        private const val REWARD_CODE_ID = "YOUR_PANGLE_REWARD_CODE_ID"
        private const val FULL_SCREEN_CODE_ID = "YOUR_PANGLE_FULL_SCREEN_CODE_ID"
        private const val HALF_SCREEN_CODE_ID = "YOUR_PANGLE_HALF_SCREEN_CODE_ID"
        private const val SPLASH_TIMEOUT_MS = 3500

        @Volatile
        private var instance: LamaiAds? = null

        fun getInstance(context: Context): LamaiAds =
            instance ?: synchronized(this) {
                instance ?: LamaiAds(context.applicationContext ?: context).also { instance = it }
            }
    }

    /** Reads the device ids, then calls back and reports the activation; once reported, calls back at once. */
    fun initAnalytic(callback: () -> Unit) {
        if (LamaiSettings.isAnalysis) {
            callback()
            return
        }
        AnalyticUtils.initAnalytic(context, LamaiAdsInitAnalyticClosure(callback, this))
    }

    /** Reports the activation (or, with [isPay], the last order) to the server. */
    fun analysisApp(isPay: Boolean = false) {
        val param = AnalysisParam(
            event_code = if (isPay) "PAY" else "ACTIVE",
            app_key = APP_KEY,
            android_id = LamaiSettings.androidId,
            imei = LamaiSettings.imei,
            oaid = LamaiSettings.oaid,
            order_no = if (isPay) LamaiSettings.orderNo else "",
            amount = if (isPay) LamaiSettings.amount else 0
        )
        post(EndingUrl.ANALYTICS_URL, Gson().toJson(param), LamaiAdsAnalysisAppClosure(isPay))
    }

    /** Logs the shown ad's eCPM and reports it to the server. */
    fun printShowInfo(manager: MediationBaseManager?) {
        val info = manager?.showEcpm ?: return
        logee(TAG, "show: ${info.sdkName}, ${info.slotId}, ecpm ${info.ecpm}, ${info.ritType}")
        val data = CollectAdData(
            androidId = LamaiSettings.androidId,
            appKey = APP_KEY,
            ecpm = info.ecpm ?: "",
            imei = LamaiSettings.imei,
            model = Build.MODEL ?: "",
            oaid = LamaiSettings.oaid,
            ritType = info.ritType ?: "",
            sdkName = info.sdkName ?: ""
        )
        post(EndingUrl.COLLECT_AD_URL, Gson().toJson(data), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                logee(TAG, "collectAdData: ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                logee(TAG, "collectAdData: ${response.code}")
                response.close()
            }
        })
    }

    private fun post(path: String, json: String, callback: Callback) {
        val request = Request.Builder()
            .url(BASE_URL.removeSuffix("/") + path)
            .post(json.toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        httpClient.newCall(request).enqueue(callback)
    }

    /** Starts the ad SDK; [callback] runs once it is started (or has failed to start). */
    fun initPangle(activity: Activity, appName: String, callback: () -> Unit) {
        val config = TTAdConfig.Builder()
            .appId(PANGLE_APP_ID)
            .appName(appName)
            .useMediation(true)
            .customController(LamaiAdsInitPangleTtConfigClosure())
            .build()
        TTAdSdk.init(activity.applicationContext, config)
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                logee(TAG, "initPangle: success")
                ttAdSdkStartSuccess(callback)
            }

            override fun fail(code: Int, msg: String?) {
                logee(TAG, "initPangle: fail $code, $msg")
                LamaiAdsDealWithErrorClosure()
                callback()
            }
        })
    }

    /** Loads the splash ad into [groupSplashAd]; [callback] gets SHOW, then CLOSE, or FAIL. */
    fun loadSplashVideoAd(activity: Activity, groupSplashAd: ViewGroup, callback: (SplashAdStatus) -> Unit) {
        val metrics = activity.resources.displayMetrics
        val width = if (groupSplashAd.width > 0) groupSplashAd.width else metrics.widthPixels
        val height = if (groupSplashAd.height > 0) groupSplashAd.height else metrics.heightPixels
        val adSlot = AdSlot.Builder()
            .setCodeId(SPLASH_CODE_ID)
            .setImageAcceptedSize(width, height)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMediationSplashRequestInfo(LamaiAdsLoadSplashVideoAdCsjSplashRequestInfoClosure())
                    .build()
            )
            .build()
        adNative.loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
            override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
                logee(TAG, "splash: loaded")
            }

            override fun onSplashLoadFail(error: CSJAdError?) {
                logee(TAG, "splash: load fail ${error?.code}, ${error?.msg}")
                callback(SplashAdStatus.FAIL)
            }

            override fun onSplashRenderSuccess(ad: CSJSplashAd) {
                callback(SplashAdStatus.LOADED)
                ad.setSplashAdListener(
                    LamaiAdsLoadSplashVideoAdOnSplashRenderSuccessClosure1x1(callback, this@LamaiAds, groupSplashAd)
                )
                groupSplashAd.removeAllViews()
                groupSplashAd.addView(ad.splashView)
            }

            override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
                logee(TAG, "splash: render fail ${error?.code}, ${error?.msg}")
                callback(SplashAdStatus.FAIL)
            }
        }, SPLASH_TIMEOUT_MS)
    }

    /** Loads a rewarded video and shows it once cached; [callback] gets whether the reward was granted. */
    fun showCacheRewardedVideoAd(activity: Activity, callback: (Boolean) -> Unit) {
        hasReward = false
        val adSlot = AdSlot.Builder().setCodeId(REWARD_CODE_ID).build()
        adNative.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String?) {
                logee(TAG, "reward: load fail $code, $message")
                callback(false)
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                logee(TAG, "reward: loaded")
            }

            override fun onRewardVideoCached() = Unit

            override fun onRewardVideoCached(ad: TTRewardVideoAd) {
                ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdShow() {
                        printShowInfo(ad.mediationManager)
                    }

                    override fun onAdVideoBarClick() = Unit

                    override fun onAdClose() {
                        ad.mediationManager?.destroy()
                        GlobalScope.launch(block = LamaiAdsShowCacheRewardedVideoAdOnAdCloseClosure1x1(callback, this@LamaiAds))
                    }

                    override fun onVideoComplete() = Unit

                    override fun onVideoError() {
                        logee(TAG, "reward: video error")
                    }

                    override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                        hasReward = isRewardValid
                    }

                    override fun onSkippedVideo() {
                        GlobalScope.launch(block = LamaiAdsShowCacheRewardedVideoAdOnSkippedVideoClosure1x1(callback, this@LamaiAds))
                    }
                })
                ad.showRewardVideoAd(activity)
            }
        })
    }

    /** Loads a banner into [groupBanner]; on failure the banner is hidden. */
    fun loadBannerAd(context: Context, groupBanner: ViewGroup) {
        val density = context.resources.displayMetrics.density
        val widthDp = (if (groupBanner.width > 0) groupBanner.width else context.resources.displayMetrics.widthPixels) / density
        val adSlot = AdSlot.Builder()
            .setCodeId(BANNER_CODE_ID)
            .setExpressViewAcceptedSize(widthDp, widthDp / 6.4f)
            .build()
        adNative.loadBannerExpressAd(adSlot, LamaiAdsLoadBannerAdClosure(groupBanner, this))
    }

    /** Loads a feed ad [width] px wide into [groupFeed]; on failure the group is hidden. */
    fun initMarginFeedAd(context: Context, groupFeed: ViewGroup, width: Int) {
        val density = context.resources.displayMetrics.density
        val adSlot = AdSlot.Builder()
            .setCodeId(FEED_CODE_ID)
            .setImageAcceptedSize(width, 0)
            .setExpressViewAcceptedSize(width / density, 0f)
            .build()
        adNative.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                logee(TAG, "feed: load fail $code, $message")
                groupFeed.visibility = View.GONE
            }

            override fun onFeedAdLoad(ads: MutableList<out TTFeedAd>?) {
                val expressAd = ads?.firstOrNull() ?: return
                expressAd.setExpressRenderListener(LamaiAdsInitMarginFeedAdOnFeedAdLoadClosure1x1x1(this@LamaiAds, expressAd))
                expressAd.render()
                groupFeed.removeAllViews()
                groupFeed.addView(expressAd.adView)
                groupFeed.visibility = View.VISIBLE
            }
        })
    }

    /** Loads and shows the half-screen video; [callback] runs after it closes or fails to load. */
    fun showHalfScreenVideoAd(activity: Activity, callback: (() -> Unit)?) {
        val adSlot = AdSlot.Builder().setCodeId(HALF_SCREEN_CODE_ID).build()
        adNative.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) {
                logee(TAG, "halfScreen: load fail $code, $message")
                GlobalScope.launch { notifyHalfScreenVideoError(callback) }
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) = Unit

            override fun onFullScreenVideoCached() = Unit

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
                ad.setFullScreenVideoAdInteractionListener(HalfScreenFullScreenListener(this@LamaiAds, ad, callback))
                ad.showFullScreenVideoAd(activity)
            }
        })
    }

    /** Loads and shows the full-screen video; [callback] gets SHOW, then CLOSE, or FAIL. */
    fun showFullScreenVideoAd(activity: Activity, callback: ((SplashAdStatus) -> Unit)?) {
        val adSlot = AdSlot.Builder().setCodeId(FULL_SCREEN_CODE_ID).build()
        adNative.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) {
                logee(TAG, "initFullScreen: load fail $code, $message")
                if (callback != null) {
                    GlobalScope.launch(block = LamaiAdsShowFullScreenVideoAdOnErrorClosure1x1x1(callback))
                }
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) = Unit

            override fun onFullScreenVideoCached() = Unit

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
                ad.setFullScreenVideoAdInteractionListener(FullScreenVideoCachedListener(this@LamaiAds, callback, ad))
                ad.showFullScreenVideoAd(activity)
            }
        })
    }
}
