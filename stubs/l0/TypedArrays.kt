// Stands in for androidx.core's TypedArrayUtils under its R8 name; hands on to the real class.
@file:Suppress("ClassName", "unused")

package l0

import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Shader
import android.util.AttributeSet
import androidx.core.content.res.TypedArrayUtils
import org.xmlpull.v1.XmlPullParser

/** A named complex colour: [c] its shader, or [b] its plain colour. */
class NamedColor(@JvmField val c: Shader?, @JvmField val b: Int)

object b_2 {
    /** obtainAttributes */
    @JvmStatic
    fun i(res: Resources, theme: Resources.Theme?, set: AttributeSet, attrs: IntArray): TypedArray =
        TypedArrayUtils.obtainAttributes(res, theme, set, attrs)

    /** hasAttribute */
    @JvmStatic
    fun f(parser: XmlPullParser, name: String): Boolean = TypedArrayUtils.hasAttribute(parser, name)

    /** getNamedComplexColor, with 0 when the XML doesn't name it */
    @JvmStatic
    fun d(array: TypedArray, parser: XmlPullParser, theme: Resources.Theme?, name: String, index: Int): NamedColor {
        val color = TypedArrayUtils.getNamedComplexColor(array, parser, theme, name, index, 0)
        return NamedColor(color.shader, color.color)
    }

    /** getNamedColorStateList of the vector's tint */
    @JvmStatic
    fun c(array: TypedArray, parser: XmlPullParser, theme: Resources.Theme?): ColorStateList? =
        TypedArrayUtils.getNamedColorStateList(array, parser, theme, "tint", 1)
}
