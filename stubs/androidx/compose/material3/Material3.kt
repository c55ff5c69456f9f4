// Stands in for Jetpack Compose (material3): components run their content slots with the composer; nothing is drawn.
@file:Suppress("UNCHECKED_CAST", "FunctionName", "ClassName", "unused", "UNUSED_PARAMETER")

package androidx.compose.material3

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.LayoutScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.packedColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.s_2
import androidx.compose.ui.text.N_2
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** Calls a lowered composable slot with the composer, giving it [scope] first when it takes one. */
internal fun slot(content: Any?, composer: j_2, scope: Any? = LayoutScopeInstance) {
    when (content) {
        null -> {}
        is Function3<*, *, *, *> -> (content as Function3<Any?, Any?, Any?, Any?>).invoke(scope, composer, 0)
        is Function2<*, *, *> -> (content as Function2<Any?, Any?, Any?>).invoke(composer, 0)
        is Function1<*, *> -> (content as Function1<Any?, Any?>).invoke(scope)
        is Function0<*> -> content.invoke()
    }
}

/** R8 name of ColorScheme: colours packed as Longs. */
open class O_2(colors: Map<String, Color>) {
    private val packed = colors.mapValues { it.value.value.toLong() }
    private fun c(name: String) = packed[name] ?: Color.Unspecified.value.toLong()
    @JvmField val a = c("primary")
    @JvmField val b = c("onPrimary")
    @JvmField val c = c("primaryContainer")
    @JvmField val d = c("onPrimaryContainer")
    @JvmField val e = c("secondary")
    @JvmField val f = c("onSecondary")
    @JvmField val n = c("background")
    @JvmField val o = c("onBackground")
    @JvmField val p = c("surface")
    @JvmField val q = c("onSurface")
    @JvmField val r = c("surfaceVariant")
    @JvmField val s = c("onSurfaceVariant")
}

class ColorScheme(val colors: Map<String, Color>) : O_2(colors) {
    val primary get() = colors["primary"] ?: Color.Unspecified
    val onPrimary get() = colors["onPrimary"] ?: Color.Unspecified
    val surface get() = colors["surface"] ?: Color.Unspecified
    val onSurface get() = colors["onSurface"] ?: Color.Unspecified
    val background get() = colors["background"] ?: Color.Unspecified
}

/**
 * Drops every Unspecified colour, so a role not passed reads as Unspecified, unlike Material 3,
 * whose schemes give every role a default colour.
 */
private fun scheme(vararg colors: Pair<String, Color>) = ColorScheme(colors.filter { it.second != Color.Unspecified }.toMap())

fun lightColorScheme(
    primary: Color = Color(0xFF6750A4.toInt()),
    onPrimary: Color = Color.White,
    primaryContainer: Color = Color.Unspecified,
    onPrimaryContainer: Color = Color.Unspecified,
    secondary: Color = Color.Unspecified,
    onSecondary: Color = Color.Unspecified,
    background: Color = Color.White,
    onBackground: Color = Color.Black,
    surface: Color = Color.White,
    onSurface: Color = Color.Black,
    surfaceVariant: Color = Color.Unspecified,
    onSurfaceVariant: Color = Color.Unspecified,
    surfaceContainer: Color = Color.Unspecified,
    surfaceContainerHigh: Color = Color.Unspecified,
    outline: Color = Color.Unspecified,
) = scheme("primary" to primary, "onPrimary" to onPrimary, "primaryContainer" to primaryContainer,
    "onPrimaryContainer" to onPrimaryContainer, "secondary" to secondary, "onSecondary" to onSecondary, "background" to background,
    "onBackground" to onBackground, "surface" to surface, "onSurface" to onSurface, "surfaceVariant" to surfaceVariant,
    "onSurfaceVariant" to onSurfaceVariant, "surfaceContainer" to surfaceContainer, "surfaceContainerHigh" to surfaceContainerHigh,
    "outline" to outline)

fun darkColorScheme(
    primary: Color = Color(0xFFD0BCFF.toInt()),
    onPrimary: Color = Color(0xFF381E72.toInt()),
    primaryContainer: Color = Color.Unspecified,
    onPrimaryContainer: Color = Color.Unspecified,
    secondary: Color = Color.Unspecified,
    onSecondary: Color = Color.Unspecified,
    background: Color = Color(0xFF1C1B1F.toInt()),
    onBackground: Color = Color.White,
    surface: Color = Color(0xFF1C1B1F.toInt()),
    onSurface: Color = Color.White,
    surfaceVariant: Color = Color.Unspecified,
    onSurfaceVariant: Color = Color.Unspecified,
    surfaceContainer: Color = Color.Unspecified,
    surfaceContainerHigh: Color = Color.Unspecified,
    outline: Color = Color.Unspecified,
) = lightColorScheme(primary, onPrimary, primaryContainer, onPrimaryContainer, secondary, onSecondary, background, onBackground,
    surface, onSurface, surfaceVariant, onSurfaceVariant, surfaceContainer, surfaceContainerHigh, outline)

/**
 * These styles set only font sizes, unlike Material 3, whose defaults also set weight, line height
 * and letter spacing.
 */
class Typography(
    val bodyLarge: TextStyle = TextStyle(fontSize = 16.sp),
    val bodyMedium: TextStyle = TextStyle(fontSize = 14.sp),
    val bodySmall: TextStyle = TextStyle(fontSize = 12.sp),
    val titleLarge: TextStyle = TextStyle(fontSize = 22.sp),
    val titleMedium: TextStyle = TextStyle(fontSize = 16.sp),
    val titleSmall: TextStyle = TextStyle(fontSize = 14.sp),
    val labelLarge: TextStyle = TextStyle(fontSize = 14.sp),
    val labelMedium: TextStyle = TextStyle(fontSize = 12.sp),
    val labelSmall: TextStyle = TextStyle(fontSize = 11.sp),
)

val LocalColorScheme = staticCompositionLocalOf<O_2> { lightColorScheme() }
val LocalTypography = staticCompositionLocalOf { Typography() }
val LocalTextStyle = staticCompositionLocalOf { TextStyle.Default }

/** R8 name of ColorSchemeKt: [a] LocalColorScheme. */
object Q_2 {
    @JvmField val a = LocalColorScheme
}

object MaterialTheme {
    /**
     * A scheme provided as a bare O_2 gives a fresh light scheme here, unlike Material 3, which
     * returns the provided scheme.
     */
    val colorScheme: ColorScheme get() = currentComposer.consume(LocalColorScheme) as? ColorScheme ?: lightColorScheme()
    val typography: Typography get() = currentComposer.consume(LocalTypography)
}

fun MaterialTheme(
    colorScheme: ColorScheme = MaterialTheme.colorScheme,
    typography: Typography = MaterialTheme.typography,
    shapes: Any? = null,
    content: () -> Unit,
) {
    val composer = currentComposer
    // The shapes argument is ignored, unlike Material 3, which provides it to the content.
    composer.provide(LocalColorScheme, colorScheme) { composer.provide(LocalTypography, typography, content) }
}

/**
 * Nothing is laid out or drawn; only the string is recorded through showText, and every styling
 * argument is ignored.
 */
fun Text(
    text: String,
    modifier: s_2 = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: ((Any?) -> Unit)? = null,
    style: N_2? = null,
) = showText(currentComposer, text)

fun Text(
    text: androidx.compose.ui.text.AnnotatedString,
    modifier: s_2 = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    style: N_2? = null,
) = showText(currentComposer, text.text)

/** Text as lowered code calls it: colours and units packed, then composer and flags. */
fun Text(
    text: String, modifier: s_2?, color: Any?, fontSize: Long, fontStyle: Any?, fontWeight: FontWeight?, fontFamily: FontFamily?,
    letterSpacing: Long, textDecoration: Any?, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
    minLines: Int, onTextLayout: Any?, style: N_2?, composer: j_2, changed: Int, changed1: Int, default: Int,
) = showText(composer, text)

/** Keeps the text that a pass shows, in the order shown. */
internal fun showText(composer: j_2, text: CharSequence) {
    (composer as? n_2)?.root?.shownTexts?.add(text.toString())
}

/** R8 name of TextKt: [b] Text. */
object q3_2 {
    @JvmStatic fun b(
        text: String, modifier: s_2?, color: Any?, fontSize: Long, fontStyle: Any?, fontWeight: FontWeight?, fontFamily: FontFamily?,
        letterSpacing: Long, textDecoration: Any?, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
        minLines: Int, onTextLayout: Any?, style: N_2?, composer: j_2, changed: Int, changed1: Int, default: Int,
    ) = showText(composer, text)
}

/** Colours of a button or a card, kept as given. */
data class ButtonColors(val containerColor: Color, val contentColor: Color)
typealias CardColors = B_2

/** R8 name of CardColors. */
open class B_2(@JvmField val containerColor: Long, @JvmField val contentColor: Long)

data class CardElevation(val defaultElevation: Float)

object ButtonDefaults {
    /**
     * Disabled colours are dropped, and unspecified colours are not replaced with theme colours as
     * Material 3 does.
     */
    fun buttonColors(
        containerColor: Color = Color.Unspecified,
        contentColor: Color = Color.Unspecified,
        disabledContainerColor: Color = Color.Unspecified,
        disabledContentColor: Color = Color.Unspecified,
    ) = ButtonColors(containerColor, contentColor)
}

object CardDefaults {
    /**
     * Unspecified defaults stay Unspecified, unlike Material 3, whose card colours default to
     * theme colours.
     */
    fun cardColors(containerColor: Color = Color.Unspecified, contentColor: Color = Color.Unspecified): CardColors =
        B_2(containerColor.value.toLong(), contentColor.value.toLong())

    fun elevatedCardColors(containerColor: Color = Color.Unspecified, contentColor: Color = Color.Unspecified): CardColors =
        cardColors(containerColor, contentColor)

    fun cardElevation(defaultElevation: Float = 1f) = CardElevation(defaultElevation)
}

/**
 * The content runs once and onClick is never called, because no touch arrives; Material 3 calls
 * onClick on a click.
 */
fun Button(
    onClick: () -> Unit,
    modifier: s_2 = Modifier,
    enabled: Boolean = true,
    shape: Shape? = null,
    colors: ButtonColors? = null,
    elevation: Any? = null,
    border: Any? = null,
    contentPadding: PaddingValues? = null,
    content: RowScope.() -> Unit,
) = LayoutScopeInstance.content()

fun TextButton(
    onClick: () -> Unit,
    modifier: s_2 = Modifier,
    enabled: Boolean = true,
    shape: Shape? = null,
    colors: ButtonColors? = null,
    contentPadding: PaddingValues? = null,
    content: RowScope.() -> Unit,
) = LayoutScopeInstance.content()

fun OutlinedButton(
    onClick: () -> Unit,
    modifier: s_2 = Modifier,
    enabled: Boolean = true,
    shape: Shape? = null,
    colors: ButtonColors? = null,
    border: Any? = null,
    contentPadding: PaddingValues? = null,
    content: RowScope.() -> Unit,
) = LayoutScopeInstance.content()

/**
 * Icons, checkboxes, radio buttons, dividers and progress indicators draw nothing here and never
 * call their callbacks.
 */
fun Icon(painter: Painter, contentDescription: String?, modifier: s_2 = Modifier, tint: Color = Color.Unspecified) {}
fun Icon(
    imageVector: androidx.compose.ui.graphics.vector.ImageVector,
    contentDescription: String?,
    modifier: s_2 = Modifier,
    tint: Color = Color.Unspecified,
) {}

fun Card(
    modifier: s_2 = Modifier,
    shape: Shape? = null,
    colors: CardColors? = null,
    elevation: CardElevation? = null,
    border: Any? = null,
    content: ColumnScope.() -> Unit,
) = LayoutScopeInstance.content()

fun Card(
    onClick: () -> Unit,
    modifier: s_2 = Modifier,
    shape: Shape? = null,
    colors: CardColors? = null,
    elevation: CardElevation? = null,
    content: ColumnScope.() -> Unit,
) = LayoutScopeInstance.content()

fun ElevatedCard(
    modifier: s_2 = Modifier,
    shape: Shape? = null,
    colors: CardColors? = null,
    elevation: CardElevation? = null,
    content: ColumnScope.() -> Unit,
) = LayoutScopeInstance.content()

fun Checkbox(checked: Boolean, onCheckedChange: ((Boolean) -> Unit)?, modifier: s_2 = Modifier, enabled: Boolean = true) {}
fun RadioButton(selected: Boolean, onClick: (() -> Unit)?, modifier: s_2 = Modifier, enabled: Boolean = true) {}
fun HorizontalDivider(modifier: s_2 = Modifier, thickness: Float = 1f, color: Color = Color.Unspecified) {}
fun VerticalDivider(modifier: s_2 = Modifier, thickness: Float = 1f, color: Color = Color.Unspecified) {}
fun Divider(modifier: s_2 = Modifier, thickness: Float = 1f, color: Color = Color.Unspecified) {}
fun CircularProgressIndicator(modifier: s_2 = Modifier, color: Color = Color.Unspecified, strokeWidth: Float = 4f) {}

fun AlertDialog(
    onDismissRequest: () -> Unit,
    confirmButton: () -> Unit,
    modifier: s_2 = Modifier,
    dismissButton: (() -> Unit)? = null,
    icon: (() -> Unit)? = null,
    title: (() -> Unit)? = null,
    text: (() -> Unit)? = null,
    shape: Shape? = null,
    containerColor: Color = Color.Unspecified,
    properties: androidx.compose.ui.window.k_2? = null,
) {
    // The icon slot never runs in this overload, unlike Material 3 and e_2.a; title, text and
    // buttons run inline rather than in a dialog window.
    title?.invoke()
    text?.invoke()
    confirmButton()
    dismissButton?.invoke()
}

/**
 * Only the tabs run; indicator and divider never do, unlike Material 3, which draws both.
 */
fun TabRow(
    selectedTabIndex: Int,
    modifier: s_2 = Modifier,
    containerColor: Color = Color.Unspecified,
    contentColor: Color = Color.Unspecified,
    indicator: (List<Any?>) -> Unit = {},
    divider: () -> Unit = {},
    tabs: () -> Unit,
) = tabs()

fun Tab(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: s_2 = Modifier,
    enabled: Boolean = true,
    text: (() -> Unit)? = null,
    icon: (() -> Unit)? = null,
) {
    text?.invoke()
    icon?.invoke()
}

fun Scaffold(
    modifier: s_2 = Modifier,
    topBar: () -> Unit = {},
    bottomBar: () -> Unit = {},
    snackbarHost: () -> Unit = {},
    floatingActionButton: () -> Unit = {},
    containerColor: Color = Color.Unspecified,
    contentColor: Color = Color.Unspecified,
    content: (PaddingValues) -> Unit,
) {
    topBar()
    // Content always gets zero padding, unlike Material 3, which passes the space that the bars
    // and insets take.
    content(PaddingValues(0f))
    bottomBar()
    snackbarHost()
    floatingActionButton()
}

/** R8 names of the material3 components that lowered code calls. */
object e_2 {
    /** AlertDialog: its slots run. */
    @JvmStatic fun a(
        onDismissRequest: Function<*>?, confirmButton: Any?, modifier: s_2?, dismissButton: Any?, icon: Any?, title: Any?, text: Any?,
        shape: Any?, containerColor: Long, iconColor: Long, titleColor: Long, textColor: Long, tonalElevation: Float, properties: Any?,
        composer: j_2, changed: Int, changed1: Int, default: Int,
    ) {
        // The slots run inline with no dialog window, and onDismissRequest is never called.
        for (content in listOf(icon, title, text, confirmButton, dismissButton)) slot(content, composer)
    }

    /** OutlinedButton: its content runs. */
    @JvmStatic fun c(
        onClick: Function<*>?, modifier: s_2?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?,
        contentPadding: Any?, interactionSource: Any?, content: Any?, composer: j_2, changed: Int, default: Int,
    ) = slot(content, composer)

    /** Card: its content runs. */
    @JvmStatic fun f(modifier: s_2?, shape: Any?, colors: Any?, elevation: Any?, content: Any?, composer: j_2, changed: Int, default: Int) =
        slot(content, composer)

    /** HorizontalDivider */
    @JvmStatic @JvmOverloads fun i(modifier: s_2?, thickness: Number = 1f, color: Any? = null, composer: j_2? = null, changed: Int = 0, default: Int = 0) {}

    /** SnackbarHost: the snackbar runs for the data shown. */
    @JvmStatic fun l(hostState: SnackbarHostState, modifier: s_2?, snackbar: Any?, composer: j_2, changed: Int, default: Int) {
        val data = hostState.currentSnackbarData ?: return
        // Without a snackbar slot only the message is recorded; no Snackbar is composed, unlike
        // Material 3, whose default slot shows one.
        if (snackbar != null) slot(snackbar, composer, data) else showText(composer, data.visuals.message)
    }

    /** Button: its content runs. */
    @JvmStatic fun m(
        onClick: Function<*>?, modifier: s_2?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?,
        contentPadding: Any?, interactionSource: Any?, content: Any?, composer: j_2, changed: Int, default: Int,
    ) = slot(content, composer)

    /** VerticalDivider */
    @JvmStatic fun n(modifier: s_2?, thickness: Number, color: Any?, composer: j_2?, changed: Int, default: Int) {}

    /** CardDefaults.cardElevation */
    @JvmStatic fun r(mask: Int, elevation: Float) = CardElevation(elevation)

    /** CardDefaults.cardColors */
    @JvmStatic fun v(containerColor: Any?, composer: j_2?, changed: Int) = B_2(packedColor(containerColor), Color.Unspecified.value.toLong())
}

/** R8 name of ButtonDefaults: [d] buttonColors. */
object x {
    @JvmStatic fun d(containerColor: Any?, contentColor: Any?, composer: j_2?, changed: Int) =
        ButtonColors(Color(packedColor(containerColor).toULong()), Color(packedColor(contentColor).toULong()))
}

/** R8 name of CheckboxKt: [a] Checkbox. */
object I_2 {
    @JvmStatic fun a(
        checked: Boolean, onCheckedChange: Function<*>?, modifier: s_2?, enabled: Boolean, colors: Any?, interactionSource: Any?,
        composer: j_2?, changed: Int, default: Int,
    ) {}
}

/** R8 name of RadioButtonKt: [a] RadioButton. */
object b2 {
    @JvmStatic fun a(
        selected: Boolean, onClick: Function<*>?, modifier: s_2?, enabled: Boolean, colors: Any?, interactionSource: Any?,
        composer: j_2?, changed: Int, default: Int,
    ) {}
}

/** R8 name of SurfaceKt: [a] Surface; its content runs. */
object W2 {
    @JvmStatic fun a(
        modifier: s_2?, shape: Any?, color: Any?, contentColor: Any?, tonalElevation: Number, shadowElevation: Number, border: Any?,
        content: Any?, composer: j_2, changed: Int, default: Int,
    ) = slot(content, composer)
}

/** R8 name of ProgressIndicatorKt: [c] CircularProgressIndicator. */
object Z1_2 {
    @JvmStatic fun c(strokeWidth: Float, strokeCap: Int, changed: Int, default: Int, color: Long, trackColor: Long, composer: j_2?, modifier: s_2?) {}
}

/** R8 name of IconKt: a, b and c draw an icon from a painter. */
object d1_2 {
    @JvmStatic fun a(image: Any?, contentDescription: String?, modifier: s_2?, tint: Any?, composer: j_2?, changed: Int, default: Int) {}
    @JvmStatic fun b(painter: Any?, contentDescription: String?, modifier: s_2?, tint: Any?, composer: j_2?, changed: Int, default: Int) {}
    @JvmStatic fun c(painter: Any?, contentDescription: String?, modifier: s_2?, tint: Any?, composer: j_2?, changed: Int, default: Int) {}
}

/** R8 name of TabKt: [b] Tab; its text and icon run. */
object d3_2 {
    @JvmStatic fun b(
        selected: Boolean, onClick: Function<*>?, modifier: s_2?, enabled: Boolean, text: Any?, icon: Any?, selectedColor: Long,
        unselectedColor: Long, interactionSource: Any?, composer: j_2, changed: Int, default: Int,
    ) {
        slot(text, composer)
        slot(icon, composer)
    }
}

/** R8 name of ScaffoldKt: [a] Scaffold; its bars and content run. */
object i2_2 {
    @JvmStatic fun a(
        modifier: s_2?, topBar: Any?, bottomBar: Any?, snackbarHost: Any?, floatingActionButton: Any?, fabPosition: Int,
        containerColor: Long, contentColor: Long, contentWindowInsets: Any?, content: Any?, composer: j_2, changed: Int, default: Int,
    ) {
        slot(topBar, composer)
        // Content gets zero padding whatever the bars' sizes, unlike Material 3.
        slot(content, composer, PaddingValues(0f))
        slot(bottomBar, composer)
        slot(snackbarHost, composer)
        slot(floatingActionButton, composer)
    }
}

/** R8 name of the row scope of a button's content. */
interface O2_2 : RowScope
