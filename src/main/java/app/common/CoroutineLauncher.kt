/*
 * Starts coroutines in GlobalScope, on either the main dispatcher or the IO dispatcher, and
 * returns each Job. No parent scope cancels these coroutines, so callers must keep the Job to
 * cancel or join one.
 */
package app.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object CoroutineLauncher {

    fun launchOnMain(
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return GlobalScope.launch(
            context = Dispatchers.Main,
            block = block
        )
    }

    fun launchOnIo(
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return GlobalScope.launch(
            context = Dispatchers.IO,
            block = block
        )
    }
}
