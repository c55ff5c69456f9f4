// Stands in for Jetpack Compose (ui-text input): text field values as plain values; no input method is attached.
@file:Suppress("ClassName", "unused")

package androidx.compose.ui.text.input

import androidx.compose.ui.text.AnnotatedString

class TextFieldValue(val annotatedString: AnnotatedString, val selection: Long = 0L, val composition: Long? = null) {
    constructor(text: String = "", selection: Long = 0L) : this(AnnotatedString(text), selection)
    val text: String get() = annotatedString.text
}

/** R8 name of OffsetMapping; [a] maps offsets unchanged. */
interface s_2 {
    companion object {
        @JvmField val a = object : s_2 {}
    }
}

/** R8 name of TransformedText. */
class H_2(@JvmField val text: androidx.compose.ui.text.h_2, @JvmField val offsetMapping: s_2)

/** R8 name of VisualTransformation: [e] transforms a text. */
interface J_2 {
    fun e(text: androidx.compose.ui.text.h_2): H_2
}

/** R8 name of TextFieldValue: [a] the text, [b] the selection as a packed range. */
open class z_2(@JvmField val a: androidx.compose.ui.text.h_2, @JvmField val b: Long)
