package com.lorlario.lamaiads

import com.lorlario.lamaiads.ktls.runOnMainDispatcher
import kotlinx.coroutines.delay

// Waits briefly after the ad closes, then runs the callback on the main dispatcher.
internal suspend fun halfScreenCloseDelay(callback: (() -> Unit)?) {
  // Suspends for 200 ms without blocking a thread.
  delay(200)
  runOnMainDispatcher{
    // A null callback means nothing runs.
    callback?.invoke()
  }

}
