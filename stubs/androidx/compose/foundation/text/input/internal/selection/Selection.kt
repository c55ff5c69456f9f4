// Stands in for Jetpack Compose (foundation text selection): an interface that R8 placed here; see the report for its member.
@file:Suppress("ClassName", "unused")

package androidx.compose.foundation.text.input.internal.selection

/** R8 name of an interface merged into this package; its one member needs names of other libraries. */
interface b_2
