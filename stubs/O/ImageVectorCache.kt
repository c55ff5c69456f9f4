// Stands in for Jetpack Compose (ui-res): R8 name of an ImageVectorCache entry.
@file:Suppress("ClassName", "unused")

package O

import androidx.compose.ui.graphics.vector.ImageVector

/** R8 name of ImageVectorEntry: the image [a] and the configurations that change it [b]. */
data class a_2(@JvmField val a: ImageVector, @JvmField val b: Int)
