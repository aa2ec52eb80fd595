/*
 * Abstract base with a protected constructor; its companion Key lets code look up instances in a
 * CoroutineContext.
 */
package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext
import o00O0oO.OooOOO0_2

public abstract class o00O0O_2 protected constructor() : OooOOO0_2(null) {
    public companion object Key : CoroutineContext.Key<o00O0O_2>
}
