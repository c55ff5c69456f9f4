// Stands in for Jetpack Compose (ui-graphics): colours packed as in Compose, shapes, bitmaps and brushes as plain values; nothing is drawn.
@file:Suppress("FunctionName", "ClassName", "unused", "UNUSED_PARAMETER")

package androidx.compose.ui.graphics

import android.graphics.Bitmap
import androidx.compose.ui.Modifier
import androidx.compose.ui.orEmpty
import androidx.compose.ui.s_2
import androidx.compose.ui.with

/** An sRGB colour: ARGB in the high 32 bits, as Compose packs it; [Unspecified] is 0x10. */
@JvmInline
value class Color(val value: ULong) {
    fun toArgb(): Int = (value shr 32).toInt()
    val alpha: Float get() = (toArgb() ushr 24) / 255f
    fun copy(alpha: Float): Color = Color((toArgb() and 0xffffff) or (Math.round(alpha * 255) shl 24))

    companion object {
        val Black = Color(0xFF000000.toInt())
        val DarkGray = Color(0xFF444444.toInt())
        val Gray = Color(0xFF888888.toInt())
        val LightGray = Color(0xFFCCCCCC.toInt())
        val White = Color(0xFFFFFFFF.toInt())
        val Red = Color(0xFFFF0000.toInt())
        val Green = Color(0xFF00FF00.toInt())
        val Blue = Color(0xFF0000FF.toInt())
        val Transparent = Color(0)
        val Unspecified = Color(0x10uL)
    }
}

fun Color(color: Int): Color = Color(color.toUInt().toULong() shl 32)
fun Color(color: Long): Color = Color(color.toInt())
fun Color(red: Int, green: Int, blue: Int, alpha: Int = 0xFF): Color =
    Color((alpha and 0xff shl 24) or (red and 0xff shl 16) or (green and 0xff shl 8) or (blue and 0xff))

fun Color(red: Float, green: Float, blue: Float, alpha: Float = 1f): Color =
    Color(Math.round(red * 255), Math.round(green * 255), Math.round(blue * 255), Math.round(alpha * 255))

fun Color.toArgb(): Int = toArgb()

/** A colour as lowered code passes it: packed in a Long, or a [Color]. */
fun packedColor(color: Any?): Long = when (color) {
    is Long -> color
    is Color -> color.value.toLong()
    else -> Color.Unspecified.value.toLong()
}

/** R8 name of Shape. */
interface K_2
interface Shape : K_2

object RectangleShapeValue : Shape
val RectangleShape: Shape = RectangleShapeValue

/** R8 name of ImageBitmap over an Android bitmap. */
open class c_2(bitmap: Any) {
    @JvmField val bitmap: Bitmap = bitmap as Bitmap
}

class ImageBitmap(bitmap: Bitmap) : c_2(bitmap)

fun Bitmap.asImageBitmap(): ImageBitmap = ImageBitmap(this)

/** R8 name of Color.Companion: [h] Unspecified, [c] Black; [c] with two colours compares them. */
object p_2 {
    @JvmField val h: Long = Color.Unspecified.value.toLong()
    @JvmField val c: Long = Color.Black.value.toLong()
    @JvmStatic fun c(a: Long, b: Long): Boolean = a == b
}

/** R8 name of the colour and shape helpers: [a] the rectangle, [c] a packed colour from ARGB, [s] graphicsLayer. */
object v_2 {
    @JvmField val a: Shape = RectangleShape
    @JvmStatic fun c(argb: Int): Long = Color(argb).value.toLong()
    @JvmStatic fun s(modifier: s_2?, block: Function<*>): Modifier = modifier.orEmpty().with("graphicsLayer", block)
}

/** R8 name of GraphicsLayerScope; [l] sets the alpha. */
interface L_2 {
    fun l(alpha: Float)
}

interface GraphicsLayerScope : L_2

/** Brushes: R8 names of Brush, ShaderBrush and SolidColor. */
abstract class m_2
class n_2(@JvmField val shader: android.graphics.Shader) : m_2()
class Q_2(@JvmField val value: Long) : m_2()
