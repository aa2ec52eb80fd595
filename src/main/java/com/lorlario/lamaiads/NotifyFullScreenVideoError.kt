/*
 * Reports a full-screen video failure to the caller as CLOSE, after a 10 ms pause, on the main
 * dispatcher.
 */
package com.lorlario.lamaiads

import com.lorlario.lamaiads.constant.SplashAdStatus
import com.lorlario.lamaiads.ktls.runOnMainDispatcher
import kotlinx.coroutines.delay

suspend fun notifyFullScreenVideoError(callback: ((SplashAdStatus) -> Unit)?) {
    delay(10L)
    runOnMainDispatcher {
        callback?.invoke(SplashAdStatus.CLOSE)
    }
}
