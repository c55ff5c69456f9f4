// Stands in for Jetpack Compose (ui-res, foundation): R8 names of the composition's resources and the lazy list's viewport size.
@file:Suppress("ClassName", "unused")

package I

import android.content.res.Resources
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.runtime.j_2
import androidx.compose.ui.platform.LocalContext

object c_2 {
    /** resources(): the resources of the composition's context. */
    @JvmStatic
    fun p(composer: j_2): Resources = composer.k(LocalContext).resources

    /** The viewport size along the main axis; nothing is laid out here, so it is 0. */
    @JvmStatic
    fun k(info: LazyListLayoutInfo): Int = 0
}
