// Stands in for Jetpack Compose (ui-modifier): modifier locals, named by project code as keys only.
@file:Suppress("ClassName", "unused")

package androidx.compose.ui.modifier

/** R8 name of ModifierLocal. */
open class h_2<T>(val defaultFactory: () -> T)
