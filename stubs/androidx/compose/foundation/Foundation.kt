// Stands in for Jetpack Compose (foundation): images, backgrounds, borders and click handlers kept on the modifier; nothing is drawn.
@file:Suppress("UNCHECKED_CAST", "FunctionName", "ClassName", "unused", "UNUSED_PARAMETER")

package androidx.compose.foundation

import androidx.compose.runtime.call
import android.content.res.Configuration
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.j_2
import androidx.compose.runtime.remember
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.packedColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.orEmpty
import androidx.compose.ui.s_2
import androidx.compose.ui.with

/** A click handler kept on the modifier, so that whoever holds the modifier can click it. */
data class ClickableElement(val onClick: () -> Unit, val onLongClick: (() -> Unit)? = null, val enabled: Boolean = true) :
    Modifier.Element

/**
 * Compose's background draws a fill; this one only records the color and shape on the modifier,
 * and nothing is drawn.
 */
fun s_2.background(color: Color, shape: Shape = RectangleShape): Modifier = with("background", color, shape)
fun s_2.border(width: Float, color: Color, shape: Shape = RectangleShape): Modifier = with("border", width, color, shape)
fun s_2.clickable(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: androidx.compose.ui.semantics.Role? = null,
    onClick: () -> Unit,
): Modifier = z(ClickableElement(onClick, null, enabled))

/**
 * The interaction source and indication are ignored here, whereas Compose uses them to show press
 * feedback.
 */
fun s_2.clickable(
    interactionSource: MutableInteractionSource?,
    indication: Any?,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: androidx.compose.ui.semantics.Role? = null,
    onClick: () -> Unit,
): Modifier = z(ClickableElement(onClick, null, enabled))

/**
 * onDoubleClick and both labels are dropped in this stub, so a double tap has no handler, unlike
 * Compose, which calls onDoubleClick.
 */
fun s_2.combinedClickable(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: androidx.compose.ui.semantics.Role? = null,
    onLongClickLabel: String? = null,
    onLongClick: (() -> Unit)? = null,
    onDoubleClick: (() -> Unit)? = null,
    onClick: () -> Unit,
): Modifier = z(ClickableElement(onClick, onLongClick, enabled))

@RequiresOptIn
annotation class ExperimentalFoundationApi

class ScrollState(initial: Int) {
    var value: Int = initial
}

fun rememberScrollState(initial: Int = 0): ScrollState = remember { ScrollState(initial) }
/**
 * Unlike Compose, this only records the state on the modifier: nothing scrolls, and value changes
 * only when it is set directly.
 */
fun s_2.verticalScroll(state: ScrollState, enabled: Boolean = true): Modifier = with("verticalScroll", state)
fun s_2.horizontalScroll(state: ScrollState, enabled: Boolean = true): Modifier = with("horizontalScroll", state)

/** Whether the configuration of the running composition is in night mode. */
fun isSystemInDarkTheme(): Boolean =
    currentComposer.consume(LocalContext).resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
        Configuration.UI_MODE_NIGHT_YES

/**
 * The empty body means nothing is laid out or drawn, whereas Compose's Image measures and paints
 * the painter.
 */
fun Image(
    painter: Painter,
    contentDescription: String?,
    modifier: s_2 = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1f,
    colorFilter: Any? = null,
) {}

fun Image(
    bitmap: androidx.compose.ui.graphics.ImageBitmap,
    contentDescription: String?,
    modifier: s_2 = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1f,
    colorFilter: Any? = null,
) {}

fun Image(
    imageVector: androidx.compose.ui.graphics.vector.ImageVector,
    contentDescription: String?,
    modifier: s_2 = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1f,
    colorFilter: Any? = null,
) {}

/** R8 name of the foundation functions that lowered code calls: image, background, border, clickables. */
object i_2 {
    /** Image */
    @JvmStatic fun d(
        painter: Any?, contentDescription: String?, modifier: s_2?, alignment: Any?, contentScale: Any?, alpha: Float,
        colorFilter: Any?, composer: j_2?, changed: Int, default: Int,
    ) {}

    /** background */
    @JvmStatic fun f(modifier: s_2?, color: Any?, shape: Any?): Modifier =
        modifier.orEmpty().with("background", Color(packedColor(color).toULong()), shape)

    /** border */
    @JvmStatic fun g(modifier: s_2?, width: Number, color: Any?, shape: Any?): Modifier =
        modifier.orEmpty().with("border", width, Color(packedColor(color).toULong()), shape)

    /** clickable with its defaults */
    @JvmStatic fun k(mask: Int, modifier: s_2?, onClickLabel: String?, onClick: Function<*>, enabled: Boolean): Modifier =
        modifier.orEmpty().z(ClickableElement({ onClick.call() }, null, enabled))

    /** combinedClickable with its defaults */
    @JvmStatic fun m(modifier: s_2?, onLongClick: Function<*>?, onClick: Function<*>, mask: Int): Modifier =
        modifier.orEmpty().z(ClickableElement({ onClick.call() }, onLongClick?.let { { it.call() } }))
}

/** R8 name of string and hash helpers that R8 outlined into this package. */
object X_2 {
    /** One step of a generated hashCode: (hash + value) * factor + next. */
    @JvmStatic fun b(hash: Int, value: Int, factor: Int, next: Int): Int = (hash + value) * factor + next
    @JvmStatic fun m(a: String?, b: String?): String = a + b
    @JvmStatic fun o(a: String?, b: String?, c: String?): String = a + b + c
    @JvmStatic fun t(s: String?): StringBuilder = StringBuilder(s ?: "null")
    @JvmStatic fun x(message: String): IllegalStateException = IllegalStateException(message)
}
