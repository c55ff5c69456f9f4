// Stands in for Jetpack Compose (foundation interaction): interaction sources that nothing emits to.
@file:Suppress("ClassName", "unused")

package androidx.compose.foundation.interaction

interface MutableInteractionSource

/** R8 name of MutableInteractionSourceImpl. */
class n_2 : MutableInteractionSource

fun MutableInteractionSource(): MutableInteractionSource = n_2()
