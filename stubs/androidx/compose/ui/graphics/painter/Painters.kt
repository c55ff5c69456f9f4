// Stands in for Jetpack Compose (ui-graphics painters): painters as the values they would draw.
@file:Suppress("ClassName", "unused")

package androidx.compose.ui.graphics.painter

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap

/** R8 name of Painter. */
abstract class c_2

abstract class Painter : c_2() {
    /** Draws into a draw scope, which nothing hands out here. */
    fun androidx.compose.ui.graphics.drawscope.DrawScope.draw(
        size: androidx.compose.ui.geometry.Size,
        alpha: Float = 1f,
        colorFilter: Any? = null,
    ) {}
}

/** R8 name of BitmapPainter. */
open class a_2(@JvmField val image: androidx.compose.ui.graphics.c_2) : Painter()
class BitmapPainter(image: ImageBitmap) : a_2(image)

/** R8 name of ColorPainter over a packed colour (or a [Color]). */
open class b_2(color: Any?) : Painter() {
    @JvmField val color: Long = androidx.compose.ui.graphics.packedColor(color)
}

class ColorPainter(color: Color) : b_2(color)

/** A painter of a drawable or vector that is known only by what it shows. */
class ResourcePainter(val source: Any?) : Painter()
