// Stands in for Jetpack Compose (foundation lazy layout): contracts of lazy layouts that R8-merged project classes name.
@file:Suppress("ClassName", "unused", "UNUSED_PARAMETER")

package androidx.compose.foundation.lazy.layout

/** R8 name of a pointer-input modifier node contract that a project class implements; it asks nothing. */
interface A_2

/** R8 name of a lazy layout item that may be excluded from snapping: [d]. */
interface z_2 {
    fun d(): Boolean
}

/** R8 name of LazyLayoutMeasureScope: [a] measures the item at an index. */
interface y_2 {
    fun a(index: Int, constraints: Long): List<Any?>
}

/** R8 name of a lazy layout item holder. */
class h_2
