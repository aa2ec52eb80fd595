/*
 * Splash ad listener: on show it reports SHOW to the callback and passes the ad's mediation
 * manager to ads.printShowInfo.
 */
package com.lorlario.lamaiads

import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.lorlario.lamaiads.constant.SplashAdStatus

class LamaiAdsLoadSplashVideoAdOnSplashRenderSuccessClosure1x1(
    private val callback: (SplashAdStatus) -> Unit,
    private val ads: LamaiAds,
    private val groupSplashAd: ViewGroup
) : CSJSplashAd.SplashAdListener {
    override fun onSplashAdShow(ad: CSJSplashAd?) {
        callback(SplashAdStatus.SHOW)
        ads.printShowInfo(ad?.mediationManager)
    }

    override fun onSplashAdClick(ad: CSJSplashAd?) = Unit

    override fun onSplashAdClose(ad: CSJSplashAd?, type: Int) {
        // The splash views are removed before CLOSE is reported.
        groupSplashAd.removeAllViews()
        callback(SplashAdStatus.CLOSE)
    }
}
