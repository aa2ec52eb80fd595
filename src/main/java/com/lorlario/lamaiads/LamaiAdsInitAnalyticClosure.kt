/*
 * Runs the given callback first, then calls ads.analysisApp().
 */
package com.lorlario.lamaiads

internal class LamaiAdsInitAnalyticClosure(
    private val callback: () -> Unit,
    private val ads: LamaiAds
) : () -> Unit {
    override fun invoke() {
        callback()
        ads.analysisApp()
    }
}
