/*
 * A stateless function object that returns 0L on every call.
 */
package com.lorlario.lamaiads.ktls

object ZeroLongProvider : () -> Long {
    override fun invoke(): Long = 0L
}
