/*
 * Supplies Compose content as a Function2 taking a composer and an int; the themed branch nests a
 * new mode 0 instance for the same fragment, and drawing reads fragment.navController, so that
 * must be set before composition.
 */
package com.draratro.nfx.app.sfrc.ui.settings

// Mode 0 draws the weather notification screen; any other mode wraps mode 0 in the app theme.
class SettingsContentLambda(
    private val fragment: WeatherNotificationSettingsFragment,
    private val mode: Int,
) : kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, kotlin.Int, kotlin.Unit> {
    override operator fun invoke(
        composer: androidx.compose.runtime.Composer,
        key1: kotlin.Int,
    ) {
        when (mode) {
            0 ->
                if (key1 and 3 != 2 || !composer.skipping) {
                    app.ui.helpers.AppUiUtils.WeatherNotificationScreen(androidx.compose.ui.Modifier, fragment.navController)
                } else {
                    composer.skipToGroupEnd()
                }
            else ->
                if (key1 and 3 != 2 || !composer.skipping) {
                    app.ui.theme.NewsSuiteMaterialTheme.ThemedContainer(
                        false,
                        androidx.compose.runtime.internal.b_2.e(319941999, SettingsContentLambda(fragment, 0), composer),
                        composer,
                        48,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
        }
    }
}
