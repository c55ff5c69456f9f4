// Stands in for Jetpack Compose (foundation staggered grid): the measure pieces that an R8-merged project class names.
@file:Suppress("ClassName", "unused", "UNUSED_PARAMETER")

package androidx.compose.foundation.lazy.staggeredgrid

/** R8 name of the item provider: [b] the key at an index; its interval content [b] gives the content type. */
abstract class f {
    abstract fun b(index: Int): Any
    abstract val b: ContentTypes

    interface ContentTypes {
        fun m(index: Int): Any?
    }
}

/** R8 name of the lane slots: [a] positions, [b] sizes. */
class q_2(@JvmField val a: IntArray, @JvmField val b: IntArray)

/** R8 name of the measure context: [f] vertical, [m] layout direction, [j] before padding, [k] after padding, [a] its state. */
abstract class i_2 {
    @JvmField var f = true
    @JvmField var m: Any? = null
    @JvmField var j = 0
    @JvmField var k = 0
    abstract val a: StateHolder

    interface StateHolder {
        val t: Any?
    }
}

/** R8 name of LazyStaggeredGridMeasuredItem. */
class m_2(
    val index: Int, val key: Any, val placeables: List<Any?>, val isVertical: Boolean, val layoutDirection: Any?, val lane: Int,
    val span: Int, val beforeContentPadding: Int, val afterContentPadding: Int, val contentType: Any?, val animator: Any?,
    val constraints: Long,
)

/** R8 name of a class whose field [c] holds a task. */
class n_2(@JvmField val c: Any?)
