// Stand-in for the R8 name androidx.lifecycle.H_2: LifecycleOwner.
package androidx.lifecycle

typealias H_2 = LifecycleOwner
