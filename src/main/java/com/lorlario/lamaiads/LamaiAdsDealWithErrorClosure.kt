/*
 * An empty callback: invoking it has no effect.
 */
package com.lorlario.lamaiads

internal object LamaiAdsDealWithErrorClosure : () -> Unit {
    override fun invoke() = Unit
}
