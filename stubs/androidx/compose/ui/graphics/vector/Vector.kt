// Stands in for Jetpack Compose (ui-graphics vector): vector images known by their resource; nothing is drawn.
@file:Suppress("ClassName", "unused", "UNUSED_PARAMETER")

package androidx.compose.ui.graphics.vector

import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.painter.ResourcePainter
import androidx.compose.ui.platform.LocalContext

/** R8 name of ImageVector. */
open class f(@JvmField val name: String)

class ImageVector(name: String, val resourceId: Int = 0) : f(name) {
    companion object
}

/** The vector drawable with the given id, checked to exist. */
fun ImageVector.Companion.vectorResource(id: Int): ImageVector =
    ImageVector(currentComposer.consume(LocalContext).resources.getResourceEntryName(id), id)

fun rememberVectorPainter(image: ImageVector): Painter = ResourcePainter(image)

/** R8 name of EmptyPath: [a] no path nodes. */
object G_2 {
    @JvmField val a: List<Any?> = emptyList()
}

/** R8 name of a vector node. */
interface VectorNode

/** R8 name of VectorGroup. */
class F_2(
    val name: String, val rotation: Float, val pivotX: Float, val pivotY: Float, val scaleX: Float, val scaleY: Float,
    val translationX: Float, val translationY: Float, val clipPathData: List<*>, val children: List<VectorNode>,
) : VectorNode

/** R8 name of VectorPath. */
class J_2(
    val name: String, val pathData: List<*>, val pathFillType: Int, val fill: Any?, val fillAlpha: Float, val stroke: Any?,
    val strokeAlpha: Float, val strokeLineWidth: Float, val strokeLineCap: Int, val strokeLineJoin: Int, val strokeLineMiter: Float,
    val trimPathStart: Float, val trimPathEnd: Float, val trimPathOffset: Float,
) : VectorNode

/** R8 name of ImageVector.Builder's group parameters: [a]..[i] as in [F_2], [j] the children so far. */
class d_2(
    @JvmField val a: String, @JvmField val b: Float, @JvmField val c: Float, @JvmField val d: Float, @JvmField val e: Float,
    @JvmField val f: Float, @JvmField val g: Float, @JvmField val h: Float, @JvmField val i: List<*>, mask: Int,
) {
    @JvmField val j: MutableList<VectorNode> = ArrayList()
}

/** R8 name of ImageVector.Builder: [i] the open groups, [k] whether it was built; [b] builds the image. */
class e_2(
    name: String?, val defaultWidth: Float, val defaultHeight: Float, val viewportWidth: Float, val viewportHeight: Float,
    val tintColor: Long, val tintBlendMode: Int, val autoMirror: Boolean, mask: Int,
) {
    private val name = name ?: "ImageVector"
    @JvmField val i: ArrayList<Any?> = arrayListOf(d_2(this.name, 0f, 0f, 0f, 1f, 1f, 0f, 0f, G_2.a, 512))
    @JvmField var k = false

    fun b(): ImageVector {
        k = true
        return ImageVector(name)
    }
}
