// Stands in for Jetpack Compose (ui-text): text styles and annotated strings as plain values; no text is laid out.
@file:Suppress("FunctionName", "ClassName", "unused", "UNUSED_PARAMETER")

package androidx.compose.ui.text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit

private val UNSPECIFIED_COLOR = Color.Unspecified.value.toLong()
private val UNSPECIFIED_UNIT = TextUnit.Unspecified.packedValue

/** R8 name of TextStyle: colours and text units packed in Longs as the lowered code passes them. */
open class N_2(
    @JvmField val color: Long,
    @JvmField val fontSize: Long,
    @JvmField val fontWeight: FontWeight?,
    @JvmField val fontFamily: FontFamily?,
    @JvmField val letterSpacing: Long,
    @JvmField val textAlign: Int,
    @JvmField val lineHeightStyle: Int,
    @JvmField val lineHeight: Long,
    mask: Int,
) {
    @JvmField var fontStyle: FontStyle? = null
    @JvmField var textDecoration: TextDecoration? = null
}

class TextStyle(
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    fontStyle: FontStyle? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
) : N_2(color.value.toLong(), fontSize.packedValue, fontWeight, fontFamily, letterSpacing.packedValue, textAlign?.value ?: 0, 0,
    lineHeight.packedValue, 0) {
    init {
        this.fontStyle = fontStyle
        this.textDecoration = textDecoration
    }

    fun copy(
        color: Color = Color(this.color.toULong()),
        fontSize: TextUnit = TextUnit(this.fontSize),
        fontWeight: FontWeight? = this.fontWeight,
        fontStyle: FontStyle? = this.fontStyle,
        fontFamily: FontFamily? = this.fontFamily,
        letterSpacing: TextUnit = TextUnit(this.letterSpacing),
        textDecoration: TextDecoration? = this.textDecoration,
        textAlign: TextAlign? = if (this.textAlign == 0) null else TextAlign(this.textAlign),
        lineHeight: TextUnit = TextUnit(this.lineHeight),
    ) = TextStyle(color, fontSize, fontWeight, fontStyle, fontFamily, letterSpacing, textDecoration, textAlign, lineHeight)

    companion object {
        val Default = TextStyle()
    }
}

/** R8 name of SpanStyle. */
open class E_2(@JvmField val color: Long, @JvmField val fontSize: Long, @JvmField val fontWeight: FontWeight?)

class SpanStyle(
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    fontStyle: FontStyle? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
) : E_2(color.value.toLong(), fontSize.packedValue, fontWeight)

/** R8 name of AnnotatedString.Range: [a] the item, then start and end. */
class f(@JvmField val a: Any?, @JvmField val b: Int, @JvmField val c: Int)

/** R8 name of AnnotatedString: [b] the text, [c] its span styles, [a] its other annotations. */
open class h_2 @JvmOverloads constructor(
    @JvmField val b: String,
    @JvmField val c: List<f>? = null,
    @JvmField val a: List<f>? = null,
) : CharSequence by b {
    val text: String get() = b
    val spanStyles: List<f> get() = c ?: emptyList()
    override fun toString() = b
}

class AnnotatedString(text: String, spanStyles: List<f>? = null) : h_2(text, spanStyles) {
    class Builder {
        private val text = StringBuilder()
        private val spans = ArrayList<f>()
        private val open = ArrayList<Pair<Any, Int>>()
        fun append(text: String) {
            this.text.append(text)
        }

        fun append(char: Char) {
            text.append(char)
        }

        fun pushStyle(style: SpanStyle): Int {
            open.add(style to text.length)
            return open.size - 1
        }

        fun pop() {
            val (style, start) = open.removeAt(open.size - 1)
            spans.add(f(style, start, text.length))
        }

        fun toAnnotatedString() = AnnotatedString(text.toString(), spans.toList())
    }
}

fun buildAnnotatedString(builder: AnnotatedString.Builder.() -> Unit): AnnotatedString =
    AnnotatedString.Builder().apply(builder).toAnnotatedString()

fun <R : Any> AnnotatedString.Builder.withStyle(style: SpanStyle, block: AnnotatedString.Builder.() -> R): R {
    pushStyle(style)
    try {
        return block()
    } finally {
        pop()
    }
}

/** R8 name of TextRange's functions over a range packed as start in the high and end in the low word. */
object M_2 {
    /** whether [a] contains [b] */
    @JvmStatic fun a(a: Long, b: Long): Boolean = f(a) <= f(b) && e(b) <= e(a)
    /** collapsed */
    @JvmStatic fun c(range: Long): Boolean = f(range) == e(range)
    /** length */
    @JvmStatic fun d(range: Long): Int = e(range) - f(range)
    /** end */
    @JvmStatic fun e(range: Long): Int = (range and 0xffffffffL).toInt()
    /** start */
    @JvmStatic fun f(range: Long): Int = (range shr 32).toInt()
}

/** R8 name of TextRangeKt and TextStyleKt. */
object q_2 {
    /** TextRange(start, end) */
    @JvmStatic fun b(start: Int, end: Int): Long = (start.toLong() shl 32) or (end.toLong() and 0xffffffffL)

    /** resolveDefaults: the style as given. */
    @JvmStatic fun m(style: N_2, direction: androidx.compose.ui.unit.LayoutDirection): N_2 = style

    /** the text of [text] within [range] */
    @JvmStatic fun n(range: Long, text: CharSequence): String = text.subSequence(M_2.f(range), M_2.e(range)).toString()
}

/** R8 name of a URL annotation. */
class n_2(val url: String)

/** R8 name of AnnotatedStringKt: [b] whether two ranges intersect. */
object i_2 {
    @JvmStatic fun b(start1: Int, end1: Int, start2: Int, end2: Int): Boolean =
        maxOf(start1, start2) < minOf(end1, end2) || (start1 == end1 && start1 in start2 until end2) ||
            (start2 == end2 && start2 in start1 until end1)
}

/** R8 name of an interface that a project class implements; it asks nothing. */
interface I_2
