/*
 * Render listener for a mediated feed ad: when the ad shows, its mediation manager is passed to
 * ads.printShowInfo, while clicks, render failures and render successes are ignored.
 */
package com.lorlario.lamaiads

import android.view.View
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener

class LamaiAdsInitMarginFeedAdOnFeedAdLoadClosure1x1x1(
    private val ads: LamaiAds,
    private val expressAd: TTFeedAd
) : MediationExpressRenderListener {
    override fun onAdShow() {
        // expressAd is non-null, so no null check is needed.
        ads.printShowInfo(expressAd.mediationManager)
    }

    override fun onAdClick() = Unit

    override fun onRenderFail(view: View?, msg: String?, code: Int) = Unit

    override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) =
        Unit
}
