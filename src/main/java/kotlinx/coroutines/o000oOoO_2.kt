/*
 * Holds two nested helpers for o000oOoO_2. OooO0o compares the owner's OooOoO0() result by
 * reference against an expected value and returns null only on a match. OooOO0 is a three-argument
 * function object that forwards its owner, select instance and extra argument to
 * registerSelectForOnJoin.
 */
package kotlinx.coroutines

import kotlinx.coroutines.selects.SelectInstance
import o00OO.o00Oo0_2
import o00OO.o00Ooo_2

class o000oOoO_2 {
    class OooO0o(node: o00Ooo_2, val owner: o000oOoO_2, val expected: Any?): o00Ooo_2.OooO00o_2(node) {
        /**
         * Casts the argument to o00Ooo_2, so any other type throws ClassCastException, then runs
         * the check.
         */
        override fun OooO0Oo(o: Any): Any? {
            val node = o as o00Ooo_2
            return OooO0o(node)
        }

        // Succeeds (null) only while the owner's state is still the expected one
        fun OooO0o(node: o00Ooo_2): Any? {
            return if (owner.OooOoO0() === expected) null else o00Oo0_2.OooO00o()
        }
    }

    /**
     * The arguments give arity 3, the owner class, and the target method's name and JVM signature.
     */
    object OooOO0 : kotlin.jvm.internal.OooOOO0_2(
        3, o000oOoO_2::class.java, "registerSelectForOnJoin",
        "registerSelectForOnJoin(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0
    ), Function3<o000oOoO_2, SelectInstance<*>, Any?, Unit> {
        override operator fun invoke(p1: o000oOoO_2, p2: SelectInstance<*>, p3: Any?) = OooO00o(p1, p2, p3)

        fun OooO00o(owner: o000oOoO_2, select: SelectInstance<*>, ignoredParam: Any?) {
            owner.registerSelectForOnJoin(select, ignoredParam)
        }
    }
}
