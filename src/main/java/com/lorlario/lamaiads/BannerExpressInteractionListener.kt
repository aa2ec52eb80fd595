/*
 * Listens for a banner express ad's interaction events: when the ad shows, its mediation manager
 * is passed to ads.printShowInfo, and every other event is ignored.
 */
package com.lorlario.lamaiads

import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

class BannerExpressInteractionListener(
    private val ads: LamaiAds,
    private val bannerAd: TTNativeExpressAd?
) : TTNativeExpressAd.ExpressAdInteractionListener {
    override fun onAdClicked(view: View?, type: Int) = Unit

    override fun onAdShow(view: View?, type: Int) {
        // bannerAd is nullable, so a null ad passes null on.
        ads.printShowInfo(bannerAd?.mediationManager)
    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) = Unit

    override fun onRenderSuccess(view: View?, width: Float, height: Float) = Unit
}
