// Stand-in for a coroutines-internal context-element base under an obfuscated name (not served):
// only the constructor this tree calls; the element answers to the key it is given.
package o00O0oO

import kotlin.coroutines.CoroutineContext

abstract class OooOOO0_2(private val elementKey: CoroutineContext.Key<*>?) : CoroutineContext.Element {
    override val key: CoroutineContext.Key<*> get() = elementKey!!
}
