// Stands in for Jetpack Compose (coil-compose): image painters that keep their request; no image is loaded or drawn.
@file:Suppress("ClassName", "FunctionName", "unused", "UNUSED_PARAMETER")

package coil.compose

import androidx.compose.runtime.d0_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.n_2
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter

/** R8 name of AsyncImagePainter.State. */
open class h_2 {
    object Empty : h_2()

    /** The image could not be loaded. */
    class Error : h_2()
}

/** R8 name of AsyncImagePainter: [s] the request it holds, [state] where loading stands (nothing loads here). */
class m_2(model: Any?) : Painter() {
    @JvmField val s: d0_2<Any?> = mutableStateOf(model) as d0_2<Any?>
    val state: h_2 get() = h_2.Empty
}

fun rememberAsyncImagePainter(model: Any?): Painter = remember(model) { m_2(model) }

/** R8 name of AsyncImageKt and of rememberAsyncImagePainter as lowered code calls them. */
object o_2 {
    /** AsyncImage */
    @JvmStatic fun b(
        model: Any?, modifier: androidx.compose.ui.s_2?, placeholder: Any?, error: Any?, onState: Function<*>?, contentScale: Any?,
        composer: j_2, changed: Int, changed1: Int, default: Int,
    ) {}

    /** rememberAsyncImagePainter */
    @JvmStatic fun e(model: Any?, composer: j_2, changed: Int): m_2 = (composer as n_2).remember(arrayOf(model)) { m_2(model) }
}
