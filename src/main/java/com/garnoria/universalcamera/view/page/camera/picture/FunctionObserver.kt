/*
 * Wraps a plain function as a LiveData Observer that forwards each value, with equality and hash
 * based on the wrapped function.
 */
package com.garnoria.universalcamera.view.page.camera.picture

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 接口方法代理实现类
 */
class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Equal when the other observer wraps the same function
     */
    override fun equals(other: Any?): Boolean {
        // Any Observer that implements FunctionAdapter with an equal delegate matches, not only a
        // FunctionObserver.
        return other is Observer<*> && other is FunctionAdapter
                && this.functionDelegate == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
