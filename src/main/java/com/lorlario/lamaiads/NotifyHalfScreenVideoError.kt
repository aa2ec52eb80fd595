/*
 * Waits 200 ms, then runs the half-screen error callback on the main dispatcher.
 */
package com.lorlario.lamaiads

import com.lorlario.lamaiads.ktls.runOnMainDispatcher
import kotlinx.coroutines.delay

suspend fun notifyHalfScreenVideoError(callback: (() -> Unit)?) {
    delay(200L)
    runOnMainDispatcher {
        callback?.invoke()
    }
}
