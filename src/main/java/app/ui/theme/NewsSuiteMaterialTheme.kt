/*
 * Wraps composable content in a Material 3 theme whose colour scheme follows the stored theme
 * setting. ThemedContainer reads that setting through the same Hilt entry point NewsSuiteColors
 * uses, and falls back to SYSTEM_DEFAULT in inspection mode. It then maps the four theme values
 * onto one of two fixed schemes. The invoke operator and the lowered overload both end in that
 * composable.
 */
package app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.call
import androidx.compose.ui.platform.LocalInspectionMode
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTheme
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints

object NewsSuiteMaterialTheme {

    /**
     * Only the listed roles are set, and every other role keeps darkColorScheme's Material
     * default. Surface, its variant and both containers share ColorSteelDark, so those surfaces
     * render the same colour.
     */
    @JvmField val darkColorScheme = androidx.compose.material3.darkColorScheme(
        primary = NewsSuiteColors.ColorPaper,
        onPrimary = NewsSuiteColors.ColorSteelDark,

        surface = NewsSuiteColors.ColorSteelDark,
        onSurface = NewsSuiteColors.ColorOpaqueWhite,

        surfaceVariant = NewsSuiteColors.ColorSteelDark,
        onSurfaceVariant = NewsSuiteColors.ColorOpaqueWhite,

        surfaceContainer = NewsSuiteColors.ColorSteelDark,
        surfaceContainerHigh = NewsSuiteColors.ColorSteelDark,
    )

    /**
     * Gives the same roles white surfaces with black content and a green-teal primary; unset roles
     * take lightColorScheme's defaults.
     */
    val lightColorScheme = androidx.compose.material3.lightColorScheme(
        primary = NewsSuiteColors.ColorInkNavy,
        onPrimary = NewsSuiteColors.ColorPureWhiteAlt,

        surface = NewsSuiteColors.ColorPureWhiteAlt,
        onSurface = NewsSuiteColors.ColorPureBlack,

        surfaceVariant = NewsSuiteColors.ColorPureWhiteAlt,
        onSurfaceVariant = NewsSuiteColors.ColorPureBlack,

        surfaceContainer = NewsSuiteColors.ColorPureWhiteAlt,
        surfaceContainerHigh = NewsSuiteColors.ColorPureWhiteAlt,
    )

    /**
     * Lets callers write NewsSuiteMaterialTheme { ... } as if the object were a composable
     * function.
     */
    @Composable
    operator fun invoke(isDarkTheme: Boolean = false, content: @Composable () -> Unit) = ThemedContainer(isDarkTheme, content)

    /** The lowered form the compiled callers use: [content] is their composable lambda. */
    @JvmStatic fun ThemedContainer(isDarkTheme: Boolean, content: Any?, composer: androidx.compose.runtime.j_2?, changed: Int) =
        ThemedContainer(isDarkTheme) { (content as Function<*>).call(androidx.compose.runtime.currentComposer, 1) }

    @Composable
    fun ThemedContainer(isDarkTheme: Boolean = false, content: @Composable () -> Unit) {
        // In inspection mode no entry point is fetched, so the theme falls back to SYSTEM_DEFAULT
        // and follows the preview's system setting.
        val inspect = LocalInspectionMode.current
        val entryPoint = if (inspect.not()) {
            EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
        } else {
            null
        }

        val theme = entryPoint?.dataSource?.getTheme() ?: NewsSuiteTheme.SYSTEM_DEFAULT
        // Example: SYSTEM_DEFAULT on a dark system selects darkColorScheme; LIGHT always selects
        // the light scheme, and DARK and FORCE_DARK both select the dark one.
        val colorScheme = when (theme) {
            NewsSuiteTheme.SYSTEM_DEFAULT -> if (isSystemInDarkTheme()) {
                NewsSuiteMaterialTheme.darkColorScheme
            } else {
                NewsSuiteMaterialTheme.lightColorScheme
            }
            NewsSuiteTheme.LIGHT -> NewsSuiteMaterialTheme.lightColorScheme
            NewsSuiteTheme.DARK -> NewsSuiteMaterialTheme.darkColorScheme
            NewsSuiteTheme.FORCE_DARK -> NewsSuiteMaterialTheme.darkColorScheme
        }
        MaterialTheme(
            colorScheme = colorScheme,
            content = content
        )
    }
}
