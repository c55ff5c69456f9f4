package androidx.lifecycle

import kotlin.coroutines.CoroutineContext

class B_2(@JvmField val a: x, @JvmField val b: CoroutineContext) : A_2(), E_2 {

    /**
     * Covers a lifecycle already DESTROYED when this scope is built.
     */
    init {
        if (a.b() == Lifecycle.State.DESTROYED) {
            kotlinx.coroutines.A_2.f(b, null)
        }
    }

    override fun b(source: H_2, event: Lifecycle.Event) {
        // DESTROYED is the lowest Lifecycle.State, so only DESTROYED passes.
        if (a.b().compareTo(Lifecycle.State.DESTROYED) <= 0) {
            a.c(this)
            kotlinx.coroutines.A_2.f(b, null)
        }
    }

    override val coroutineContext: CoroutineContext
        get() = b
}
