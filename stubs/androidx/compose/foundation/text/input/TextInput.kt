// Stands in for Jetpack Compose (foundation text input): the text field state pieces that project code reads; no input method is attached.
@file:Suppress("ClassName", "unused")

package androidx.compose.foundation.text.input

/** R8 name of TextFieldCharSequence: [b] the text, [c] its selection as a packed range. */
open class f(@JvmField val b: CharSequence, @JvmField val c: Long) : CharSequence by b {
    override fun toString() = b.toString()
}

/** R8 name of TextFieldBuffer: [b] the text; [f] sets the selection. */
open class e_2(@JvmField val b: StringBuilder) {
    @JvmField var selection: Long = 0L
    fun f(selection: Long) {
        this.selection = selection
    }
}
