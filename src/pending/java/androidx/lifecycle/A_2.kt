package androidx.lifecycle

import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function2

/**
 * Subclasses supply the coroutine context; B_2 returns the one it was built with.
 */
abstract class A_2 : kotlinx.coroutines.y_2 {
    /** Launches a coroutine in this scope that runs [block] once the lifecycle is resumed. */
    fun a(block: Function2<kotlinx.coroutines.y_2, Continuation<Unit>, Any?>) {
        kotlinx.coroutines.A_2.z(this, null, null, `LifecycleCoroutineScope$launchWhenResumed$1`(this, block, null), 3)
    }
}
