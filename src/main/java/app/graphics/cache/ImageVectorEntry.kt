/*
 * Pairs an ImageVector with an Int of configuration flags, compared by value.
 */
package app.graphics.cache

import androidx.compose.ui.graphics.vector.ImageVector

data class ImageVectorEntry(
    @JvmField val imageVector: ImageVector,
    @JvmField val configFlags: Int
)
