// Stands in for Jetpack Compose (ui-res, material3): R8 names of stringResource and the current text style.
@file:Suppress("ClassName", "unused")

package N4

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.j_2
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.N_2

object a_2 {
    /** stringResource */
    @JvmStatic
    fun X(composer: j_2, id: Int): String = composer.k(LocalContext).resources.getString(id)

    /** The text style of the composition (LocalTextStyle.current). */
    @JvmStatic
    fun g(composer: j_2): N_2 = composer.k(LocalTextStyle)
}
