// Stand-in for the R8 name androidx.lifecycle.c0_2: the process lifecycle owner's counters (a started, b resumed), flags (c pause sent, d stop sent) and registry f.
package androidx.lifecycle

class c0_2 : LifecycleOwner {
    @JvmField var a = 0
    @JvmField var b = 0
    @JvmField var c = true
    @JvmField var d = true
    @JvmField val f = Registry(this)

    override val lifecycle: Lifecycle get() = f

    /** f(event): handleLifecycleEvent. */
    class Registry(owner: LifecycleOwner) : LifecycleRegistry(owner) {
        fun f(event: Lifecycle.Event) = handleLifecycleEvent(event)
    }
}
