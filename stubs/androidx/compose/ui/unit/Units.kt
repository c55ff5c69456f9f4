// Stands in for Jetpack Compose (ui-unit): sizes as plain numbers (a dp is a Float here), text units packed as in Compose.
@file:Suppress("unused")

package androidx.compose.ui.unit

val Int.dp: Float get() = toFloat()
val Float.dp: Float get() = this
val Double.dp: Float get() = toFloat()

/** A text size: its unit in the high word (1 = sp, 2 = em, 0 = unspecified) and its Float bits in the low word. */
@JvmInline
value class TextUnit(val packedValue: Long) {
    val type: Long get() = packedValue and (0xffL shl 32)
    val value: Float get() = Float.fromBits(packedValue.toInt())
    val isSp: Boolean get() = type == SP
    val isEm: Boolean get() = type == EM

    companion object {
        internal const val SP = 1L shl 32
        internal const val EM = 2L shl 32
        val Unspecified = TextUnit(Float.NaN.toRawBits().toLong() and 0xffffffffL)
    }
}

private fun pack(type: Long, value: Float) = TextUnit(type or (value.toRawBits().toLong() and 0xffffffffL))

val Int.sp: TextUnit get() = pack(TextUnit.SP, toFloat())
val Float.sp: TextUnit get() = pack(TextUnit.SP, this)
val Double.sp: TextUnit get() = pack(TextUnit.SP, toFloat())
val Int.em: TextUnit get() = pack(TextUnit.EM, toFloat())
val Float.em: TextUnit get() = pack(TextUnit.EM, this)
val Double.em: TextUnit get() = pack(TextUnit.EM, toFloat())

/** Pixels per dp and the user's font scale; also the R8-named Density ([U.c_2]) that lowered code casts it to. */
class Density(val density: Float, val fontScale: Float = 1f) : U.c_2 {
    override fun b() = density
    override fun j0() = fontScale

    fun Float.toPx(): Float = this * density
    fun Float.roundToPx(): Int = Math.round(toPx())
    fun Int.toDp(): Float = this / density
    fun Float.toDp(): Float = this / density
    fun Int.toSp(): TextUnit = (this / (density * fontScale)).sp
    fun Float.toSp(): TextUnit = (this / (density * fontScale)).sp
}

data class IntOffset(val x: Int, val y: Int)
data class IntSize(val width: Int, val height: Int)

enum class LayoutDirection { Ltr, Rtl }
