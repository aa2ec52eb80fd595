/*
 * Handles the banner ad load result: on error the banner container is hidden, and on success the
 * first loaded ad's view replaces the container's contents and gets a listener that reports when
 * it shows.
 */
package com.lorlario.lamaiads

import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.lorlario.lamaiads.utils.log.logee

class LamaiAdsLoadBannerAdClosure(
    private val groupBanner: ViewGroup,
    private val ads: LamaiAds,
): TTAdNative.NativeExpressAdListener {
    override fun onError(code: Int, msg: String) {
        logee("banner load fail: $code, $msg")
        groupBanner.visibility = View.GONE
    }

    override fun onNativeExpressAdLoad(list: MutableList<out TTNativeExpressAd>) {
        logee("banner load success, list size: ${list.size}")
        // An empty list leaves the container and its visibility untouched.
        if (list.size > 0) {
            logee("banner load success")
            list[0]?.let { bannerAd ->
                with(groupBanner) {
                    // Clearing first keeps a single banner view in the container when loads
                    // repeat.
                    removeAllViews()
                    addView(bannerAd.expressAdView)
                }
                bannerAd.expressInteractionListener = BannerExpressInteractionListener(ads, bannerAd)
            }
        } else {
            logee("banner load success, but list is null")
        }
    }
}
