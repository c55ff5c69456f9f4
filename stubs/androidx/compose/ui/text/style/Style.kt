// Stands in for Jetpack Compose (ui-text style): alignment, overflow and decoration as plain values.
@file:Suppress("ClassName", "unused")

package androidx.compose.ui.text.style

/** R8 name of TextAlign as a boxed value. */
open class j_2(@JvmField val value: Int)

class TextAlign(value: Int) : j_2(value) {
    override fun equals(other: Any?) = other is j_2 && other.value == value
    override fun hashCode() = value

    companion object {
        val Left = TextAlign(1)
        val Right = TextAlign(2)
        val Center = TextAlign(3)
        val Justify = TextAlign(4)
        val Start = TextAlign(5)
        val End = TextAlign(6)
    }
}

@JvmInline
value class TextOverflow(val value: Int) {
    companion object {
        val Clip = TextOverflow(1)
        val Ellipsis = TextOverflow(2)
        val Visible = TextOverflow(3)
    }
}

data class TextDecoration(val mask: Int) {
    companion object {
        val None = TextDecoration(0)
        val Underline = TextDecoration(1)
        val LineThrough = TextDecoration(2)
    }
}
