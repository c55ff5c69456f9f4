// Stands in for Jetpack Compose (ui-unit): R8 names of Density, IntRect, Constraints and the text-unit helpers.
@file:Suppress("ClassName", "unused")

package U

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** R8 name of Density: [b] pixels per dp, [j0] font scale; the conversions between dp, px and sp. */
interface c_2 {
    fun b(): Float
    fun j0(): Float

    /** Dp.toSp */
    fun B(dp: Float): Long = (dp / j0()).sp.packedValue
    fun B(dp: Int): Long = B(dp.toFloat())

    /** Int.toDp: pixels to dp */
    fun b0(px: Int): Float = px / b()

    /** Dp.toPx */
    fun z0(dp: Float): Float = dp * b()

    /** Dp.toPx, as a gesture threshold */
    fun o0(dp: Float): Float = z0(dp)
}

/** R8 name of DensityImpl: the density kept by value. */
typealias d_2 = androidx.compose.foundation.text.modifiers.DensityKey

typealias Density = androidx.compose.ui.unit.Density

/** R8 name of IntRect: left, top, right, bottom. */
data class k_2(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: Int, @JvmField val d: Int)

/** R8 name of the TextUnit helpers: [c] Unspecified, [a] equality, [b] the unit type, [c] the value. */
object n_2 {
    @JvmField val c: Long = TextUnit.Unspecified.packedValue
    @JvmStatic fun a(x: Long, y: Long): Boolean = x == y
    @JvmStatic fun b(unit: Long): Long = TextUnit(unit).type
    @JvmStatic fun c(unit: Long): Float = TextUnit(unit).value
}

/** R8 name of TextUnitType: [a] equality. */
object o_2 {
    @JvmStatic fun a(x: Long, y: Long): Boolean = x == y
}

/** R8 name of ConstraintsKt: [a] packs the four bounds (16 bits each, 0xffff unbounded), [l] rejects a size that can't be packed. */
object b_2 {
    private fun bits(value: Int): Long = if (value == Int.MAX_VALUE) 0xffffL else Math.min(value, 0xfffe).toLong()

    @JvmStatic
    fun a(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long =
        (bits(minWidth) shl 48) or (bits(maxWidth) shl 32) or (bits(minHeight) shl 16) or bits(maxHeight)

    @JvmStatic
    fun l(size: Int) {
        throw IllegalArgumentException("Can't represent a size of $size in Constraints")
    }
}
