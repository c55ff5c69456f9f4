package androidx.lifecycle

import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.launch

/**
 * Subclasses supply the coroutine context; LifecycleBoundScope returns the one it was built with.
 */
abstract class LifecycleScopeBase : kotlinx.coroutines.CoroutineScope {
    /** Launches a coroutine in this scope that runs [block] once the lifecycle is resumed. */
    fun a(block: Function2<kotlinx.coroutines.CoroutineScope, Continuation<Unit>, Any?>) {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        launch { (this@LifecycleScopeBase as LifecycleBoundScope).a.whenResumed(block as suspend kotlinx.coroutines.CoroutineScope.() -> Unit) }
    }
}
