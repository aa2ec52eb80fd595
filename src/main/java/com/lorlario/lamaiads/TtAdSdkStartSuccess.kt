/*
 * Runs the given callback, if there is one, at once on the calling thread.
 */
package com.lorlario.lamaiads

internal fun ttAdSdkStartSuccess(callback: (() -> Unit)?) {
  callback?.invoke()
}
