// Stands in for Jetpack Compose (foundation text input internals): one recorded edit of a text buffer.
@file:Suppress("ClassName", "unused")

package androidx.compose.foundation.text.input.internal

/** R8 name of a change of a text buffer: [a], [b] its current range; [c], [d] its original range. */
class h_2(@JvmField var a: Int, @JvmField var b: Int, @JvmField var c: Int, @JvmField var d: Int)
