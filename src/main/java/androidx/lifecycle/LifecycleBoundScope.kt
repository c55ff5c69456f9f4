/*
 * Binds a coroutine context to a Lifecycle and cancels that context once the lifecycle is
 * destroyed. The same context is what coroutineContext returns.
 */
package androidx.lifecycle

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.cancel

class LifecycleBoundScope(@JvmField val a: Lifecycle, @JvmField val b: CoroutineContext) : LifecycleScopeBase(), LifecycleEventObserver {

    init {
        if (a.currentState == Lifecycle.State.DESTROYED) {
            b.cancel(null)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // DESTROYED is the lowest state, so this holds only at DESTROYED.
        if (a.currentState.compareTo(Lifecycle.State.DESTROYED) <= 0) {
            a.removeObserver(this)
            b.cancel(null)
        }
    }

    override val coroutineContext: CoroutineContext
        get() = b
}
