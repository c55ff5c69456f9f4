// Stands in for Jetpack Compose (ui vector resources): R8 names of the vector XML parser and its attribute arrays.
@file:Suppress("ClassName", "unused")

package F

import android.content.res.TypedArray
import androidx.core.content.res.TypedArrayUtils
import org.xmlpull.v1.XmlPullParser

/** R8 name of AndroidVectorResources: the attributes of [a] vector, [b] group, [c] path and [d] clip-path, in index order. */
object b_2 {
    @JvmField val a = intArrayOf(
        android.R.attr.name, android.R.attr.tint, android.R.attr.height, android.R.attr.width, android.R.attr.alpha,
        android.R.attr.autoMirrored, android.R.attr.tintMode, android.R.attr.viewportWidth, android.R.attr.viewportHeight,
    )
    @JvmField val b = intArrayOf(
        android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY, android.R.attr.scaleX, android.R.attr.scaleY,
        android.R.attr.rotation, android.R.attr.translateX, android.R.attr.translateY,
    )
    @JvmField val c = intArrayOf(
        android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData, android.R.attr.strokeColor,
        android.R.attr.strokeWidth, android.R.attr.trimPathStart, android.R.attr.trimPathEnd, android.R.attr.trimPathOffset,
        android.R.attr.strokeLineCap, android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit,
        android.R.attr.strokeAlpha, android.R.attr.fillAlpha, android.R.attr.fillType,
    )
    @JvmField val d = intArrayOf(android.R.attr.name, android.R.attr.pathData)
}

/** R8 name of XmlVectorParser: [a] the parser, [c] its path parser, [b] collects the changing configurations. */
class a_2(@JvmField val a: XmlPullParser) {
    @JvmField val c = D1.l_2()
    @JvmField var config = 0

    fun b(changingConfigurations: Int) {
        config = config or changingConfigurations
    }

    /** A float attribute, or [default] when the XML doesn't name it. */
    fun a(array: TypedArray, name: String, index: Int, default: Float): Float {
        val value = TypedArrayUtils.getNamedFloat(array, a, name, index, default)
        b(array.changingConfigurations)
        return value
    }
}
