/*
 * Suspend block that reports FAIL to the callback and ignores the coroutine scope it receives.
 */
package com.lorlario.lamaiads

import com.lorlario.lamaiads.constant.SplashAdStatus
import kotlinx.coroutines.CoroutineScope

internal class LamaiAdsShowFullScreenVideoAdOnErrorClosure1x1x1(
    private val callback: (SplashAdStatus) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback(SplashAdStatus.FAIL)
    }
}
