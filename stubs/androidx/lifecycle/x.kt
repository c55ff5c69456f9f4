// Stand-in for the R8 name androidx.lifecycle.x: Lifecycle, with its R8 member names b (currentState) and c (removeObserver).
package androidx.lifecycle

typealias x = Lifecycle

/** currentState. */
fun Lifecycle.b(): Lifecycle.State = currentState

/** removeObserver. */
fun Lifecycle.c(observer: LifecycleObserver) = removeObserver(observer)
