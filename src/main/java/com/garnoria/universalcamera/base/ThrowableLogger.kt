/*
 * Rx error consumer that prints the stack trace of each throwable it receives; BaseActivity uses
 * it for the bus subscription.
 */
package com.garnoria.universalcamera.base

import io.reactivex.rxjava3.functions.Consumer

class ThrowableLogger : Consumer<Throwable> {
    fun logError(it: Throwable) {
        it.printStackTrace()
    }

    override fun accept(t: Throwable) {
        logError(t)
    }
}
