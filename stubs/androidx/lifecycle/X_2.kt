// Stand-in for the R8 name androidx.lifecycle.X_2: Observer, whose onChanged is named d.
package androidx.lifecycle

interface X_2<T> : Observer<T> {
    fun d(t: T)

    override fun onChanged(value: T) = d(value)
}
