package com.lorlario.lamaiads

import com.lorlario.lamaiads.ktls.runOnMainDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class LamaiAdsShowCacheRewardedVideoAdOnAdCloseClosure1x1(
    private val callback: (Boolean) -> Unit,
    private val ads: LamaiAds
) : suspend (CoroutineScope) -> Unit {
    // Waits briefly, then reports the reward state on the main thread and resets it.
    override suspend fun invoke(scope: CoroutineScope) {
        delay(200)
        runOnMainDispatcher {
            callback(ads.hasReward)
            ads.hasReward = false
        }
    }
}
