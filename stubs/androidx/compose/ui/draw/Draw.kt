// Stands in for Jetpack Compose (ui-draw): clips, alpha and draw blocks kept on the modifier; nothing is drawn.
@file:Suppress("ClassName", "unused")

package androidx.compose.ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.orEmpty
import androidx.compose.ui.s_2
import androidx.compose.ui.with

fun s_2.clip(shape: Shape): Modifier = with("clip", shape)
fun s_2.alpha(alpha: Float): Modifier = with("alpha", alpha)
fun s_2.drawBehind(onDraw: DrawScope.() -> Unit): Modifier = with("drawBehind", onDraw)

/** R8 name of the clip and alpha helpers: [a] alpha, [b] clip. */
object e_2 {
    @JvmStatic fun a(modifier: s_2?, alpha: Float): Modifier = modifier.orEmpty().alpha(alpha)
    @JvmStatic fun b(modifier: s_2?, shape: Any?): Modifier = modifier.orEmpty().with("clip", shape)
}
