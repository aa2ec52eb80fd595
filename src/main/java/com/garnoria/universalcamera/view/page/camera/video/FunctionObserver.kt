/*
 * Adapts a lambda into a LiveData Observer whose identity is the lambda itself. onChanged forwards
 * each value, and equals and hashCode both use the wrapped function, so two wrappers around one
 * lambda match.
 */
package com.garnoria.universalcamera.view.page.camera.video

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: (o: Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*> = function
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
