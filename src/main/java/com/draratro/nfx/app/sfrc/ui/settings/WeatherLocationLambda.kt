/*
 * Supplies the Compose content of the weather location settings screen and carries the selected
 * location through both layers: a non-zero name wraps a new name-0 instance, built with the same
 * fragment and location, in the theme container, and that instance draws
 * WeatherLocationSettingScreen.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import androidx.compose.runtime.internal.b_2
import app.ui.theme.NewsSuiteMaterialTheme
import androidx.compose.ui.Modifier
import app.ui.coachmark.CoachmarkComposables

class WeatherLocationLambda(
    val fragment: WeatherLocationSettingsFragment,
    val location: String,
    val name: Int
) : kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Int, kotlin.Unit> {
    override fun invoke(p1: androidx.compose.runtime.Composer, p2: Int) {
        // 0 draws the screen itself, any other value wraps it in the app theme
        when (name) {
            // The body is skipped only when the low two bits of p2 equal 2 and the composer is
            // skipping.
            0 -> if (p2 and 3 != 2 || !(p1 as androidx.compose.runtime.ComposerImpl).skipping) {
                val navController = fragment.navController
                // navController and weatherManager are read from the fragment each time the body
                // runs, not held by this object.
                val weatherManager = fragment.weatherManager
                val selectLocation = location
                CoachmarkComposables.WeatherLocationSettingScreen(
                    Modifier,
                    navController,
                    selectLocation,
                    weatherManager
                )
            } else (p1 as androidx.compose.runtime.ComposerImpl).skipToGroupEnd()
            else -> if (p2 and 3 != 2 || !(p1 as androidx.compose.runtime.ComposerImpl).skipping) {
                NewsSuiteMaterialTheme.ThemedContainer(
                    false,
                    b_2.e(-1850012753, WeatherLocationLambda(fragment, location, 0), p1),
                    p1,
                    48
                )
            } else (p1 as androidx.compose.runtime.ComposerImpl).skipToGroupEnd()
        }
    }
}
