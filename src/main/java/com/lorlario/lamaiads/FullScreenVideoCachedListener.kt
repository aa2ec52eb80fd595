/*
 * Relays a full-screen video ad's events to a caller as SplashAdStatus values, each delivered
 * through runOnMainDispatcher. Showing reports SHOW; a close or a completed video reports CLOSE
 * after a 10 ms coroutine delay, and closeReported keeps a close that follows either from
 * reporting again. Other events are only logged.
 */
package com.lorlario.lamaiads

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.lorlario.lamaiads.constant.SplashAdStatus
import com.lorlario.lamaiads.ktls.runOnMainDispatcher
import com.lorlario.lamaiads.utils.log.logee
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FullScreenVideoCachedListener(
    private val ads: LamaiAds,
    private val callback: ((SplashAdStatus) -> Unit)?,
    private val fullScreenVideoAd: TTFullScreenVideoAd
) :
    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    /**
     * Set by both close paths but checked only in onAdClose, so a completion followed by a close
     * gives one CLOSE.
     */
    private var closeReported = false

    override fun onAdVideoBarClick() {
        logee(ads.TAG, "initFullScreen:onAdVideoBarClick")
    }

    override fun onAdShow() {
        logee(ads.TAG, "initFullScreen:onAdShow")
        runOnMainDispatcher {
            callback?.invoke(SplashAdStatus.SHOW)
        }

    }

    override fun onAdClose() {
        // Runs before the duplicate check, so the mediation manager is destroyed on every close
        // call.
        fullScreenVideoAd.mediationManager?.destroy()
        logee(ads.TAG, "initFullScreen:onAdClose")
        if (closeReported) return
        closeReported = true
        // Report the close on the main thread after a short delay
        GlobalScope.launch {
            delay(10L)
            runOnMainDispatcher {
                callback?.invoke(SplashAdStatus.CLOSE)
            }
        }

    }

    override fun onVideoComplete() {
        logee(ads.TAG, "initFullScreen:onAdClose")
        closeReported = true
        // A completed video is reported to the caller as a close
        GlobalScope.launch {
            delay(10L)
            runOnMainDispatcher {
                callback?.invoke(SplashAdStatus.CLOSE)
            }
        }

        logee(ads.TAG, "initFullScreen:onVideoComplete")
    }

    override fun onSkippedVideo() {
        logee(ads.TAG, "initFullScreen:onSkippedVideo")
    }


}
