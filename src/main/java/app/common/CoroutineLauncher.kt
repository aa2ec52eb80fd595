package app.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import o00OO0o0.OooO_2
import o00OO0o0.o0000O00_2
import o00OO0o0.o000OOo_2

object CoroutineLauncher {

    fun launchOnMain(
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return OooO_2.OooO0O0(
            o0000O00_2.OooO00o,
            context = o000OOo_2.OooO0O0(),
            block = block
        )
    }

    fun launchOnIo(
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return OooO_2.OooO0O0(
            o0000O00_2.OooO00o,
            context = o000OOo_2.OooO0OO().OooO00o(),
            block = block
        )
    }
}
