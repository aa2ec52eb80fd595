/*
 * Handles the events of a full-screen video ad. Showing the ad sets the shared isShowScreenAd flag
 * on the LamaiAds instance. Closing it destroys the ad's mediation manager, clears the flag and
 * starts the delayed callback. All other events only log.
 */
package com.lorlario.lamaiads

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.lorlario.lamaiads.utils.log.logee
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class HalfScreenFullScreenListener(
  private val lamaiAds: LamaiAds,
  private val halfTTFullScreenVideoAd: TTFullScreenVideoAd,
  private val callback: (() -> Unit)?
) : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
  override fun onAdShow() {
    logee(lamaiAds.TAG, "initDullScreen:onAdShow")
    lamaiAds.isShowScreenAd = true
  }

  override fun onAdVideoBarClick() {
    logee(lamaiAds.TAG, "initDullScreen:onAdVideoBarClick")
  }

  override fun onAdClose() {
    halfTTFullScreenVideoAd.mediationManager?.destroy()
    logee(lamaiAds.TAG, "initDullScreen:onAdClose")
    lamaiAds.isShowScreenAd = false
    // The launch returns at once, so onAdClose finishes before halfScreenCloseDelay runs the
    // callback.
    GlobalScope.launch{
      halfScreenCloseDelay(callback)
    }
  }

  override fun onVideoComplete() {
    logee(lamaiAds.TAG, "initDullScreen:onVideoComplete")
  }

  override fun onSkippedVideo() {
    logee(lamaiAds.TAG, "initDullScreen:onSkippedVideo")
  }
}
