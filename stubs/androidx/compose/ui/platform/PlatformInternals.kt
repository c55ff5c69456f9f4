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

/** R8 name of a class that only appears in a cast. */
class u_2
