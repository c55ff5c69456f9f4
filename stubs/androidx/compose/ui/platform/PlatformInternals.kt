// Stands in for Jetpack Compose (ui-platform internals): types that R8-merged project classes name; the stand-in creates none of them.
@file:Suppress("ClassName", "unused", "UNUSED_PARAMETER")

package androidx.compose.ui.platform

import android.content.ClipData
import android.content.Context
import androidx.compose.ui.semantics.q_2 as SemanticsNode

/** R8 name of ClipEntry. */
class Z_2(@JvmField val clipData: ClipData)

/** R8 name of a semantics node with its adjusted bounds: [a] the node. */
class I0_2(@JvmField val a: SemanticsNode?)

/** R8 name of SemanticsUtils: [j] whether a node is hidden. */
object i0_2 {
    @JvmStatic fun j(node: SemanticsNode): Boolean = node.d.a.c(androidx.compose.ui.semantics.s_2.i)
}

/** R8 name of a holder of a context: [a]. */
class H_2(@JvmField val a: Context)

/** R8 name of PositionCalculator. */
interface q_2

/** R8 name of the Compose view's posted layout pass: [d] its measure-and-layout step, [n] the semantics check, [L] "posted". */
class u_2 {
    @JvmField var L = false
    @JvmField val d = LayoutStep()
    fun n() {}

    /** [v] measures and lays out; nothing is laid out by the stand-in. */
    class LayoutStep {
        fun v(forceDispatch: Boolean) {}
    }
}
