// Stands in for Jetpack Compose (ui scroll capture): a scrollable node found for a capture, kept as a value.
@file:Suppress("ClassName", "unused")

package androidx.compose.ui.scrollcapture

/** R8 name of ScrollCaptureCandidate. */
data class e_2(val node: Any, val depth: Int, val viewportBoundsInWindow: Any?, val coordinates: Any?)
