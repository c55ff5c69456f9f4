// Stands in for Jetpack Compose (runtime collections): a growable array with its content and size in view.
@file:Suppress("UNCHECKED_CAST", "ClassName", "unused")

package androidx.compose.runtime.collection

open class MutableVector<T>(@JvmField var a: Array<T?>, @JvmField var c: Int) {
    val content: Array<T?> get() = a
    val size: Int get() = c

    /** add */
    fun b(element: T): Boolean {
        if (c == a.size) a = a.copyOf(maxOf(16, c * 2))
        a[c++] = element
        return true
    }

    /** addAll at [index] */
    fun d(index: Int, elements: List<T>): Boolean {
        if (elements.isEmpty()) return false
        if (c + elements.size > a.size) a = a.copyOf(maxOf(c + elements.size, c * 2))
        System.arraycopy(a, index, a, index + elements.size, c - index)
        for (i in elements.indices) a[index + i] = elements[i]
        c += elements.size
        return true
    }

    /** removeAt */
    fun m(index: Int): T {
        val element = a[index]
        System.arraycopy(a, index + 1, a, index, c - index - 1)
        a[--c] = null
        return element as T
    }

    /** clear */
    fun h() {
        a.fill(null, 0, c)
        c = 0
    }
}

/** R8 name of MutableVector. */
class e_2<T>(content: Array<T?>, size: Int) : MutableVector<T>(content, size)
