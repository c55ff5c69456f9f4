// Stand-in for the R8 name androidx.lifecycle.E_2: LifecycleEventObserver, whose onStateChanged is named b.
package androidx.lifecycle

interface E_2 : LifecycleEventObserver {
    fun b(source: LifecycleOwner, event: Lifecycle.Event)

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) = b(source, event)
}
