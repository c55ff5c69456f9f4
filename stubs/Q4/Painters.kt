// Stands in for Jetpack Compose (ui-res): R8 name of painterResource.
@file:Suppress("ClassName", "unused")

package Q4

import androidx.compose.runtime.j_2
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.painter.ResourcePainter
import androidx.compose.ui.platform.LocalContext

object d_2 {
    /** painterResource: a painter of the drawable with the given id, checked to exist. */
    @JvmStatic
    fun H(composer: j_2, id: Int): Painter = ResourcePainter(composer.k(LocalContext).resources.getResourceEntryName(id))
}
