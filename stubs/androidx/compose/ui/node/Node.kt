// Stands in for Jetpack Compose (ui-node): the node setters lowered code hands to the composer, and node types that nothing creates here.
@file:Suppress("ClassName", "unused", "UNUSED_PARAMETER")

package androidx.compose.ui.node

import androidx.constraintlayout.compose.CompositionSource

/** R8 name of ComposeUiNode.Companion: [b] makes a node, the others set its policy, locals, modifier and key hash. */
object g {
    @JvmField val b: Function0<Any?> = { null }
    @JvmField val d: Function2<Any?, Any?, Unit> = { _, _ -> }
    @JvmField val e: Function2<Any?, Any?, Unit> = { _, _ -> }
    @JvmField val f: Function2<Any?, Any?, Unit> = { _, _ -> }
    @JvmField val g: Function2<Any?, Any?, Unit> = { _, _ -> }
}

open class Ref<T> {
    var value: T? = null
}

/** R8 name of the constraint layout's Ref of its CompositionSource; [a] is the value. */
class o0_2 {
    @JvmField var a: CompositionSource? = null
}

/** R8 name of HitTestResult. */
class q_2

/** R8 name of LayoutNode: [z] hit-tests it. */
abstract class C_2 {
    abstract fun z(position: Long, result: q_2, isTouchEvent: Int, isInLayer: Boolean)
}

/** R8 name of the comparator of layout nodes by depth: [a]. */
object l_2 {
    @JvmField val a: Comparator<C_2> = Comparator { x, y -> x.hashCode().compareTo(y.hashCode()) }
}

class TreeSet<T>(comparator: Comparator<in T>) : java.util.TreeSet<T>(comparator)
