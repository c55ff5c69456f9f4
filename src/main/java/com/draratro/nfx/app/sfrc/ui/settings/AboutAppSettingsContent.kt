/*
 * Supplies the about-app settings screen as Compose content that takes a Composer and a flags int.
 * The themed variant builds a second instance with name 0 and passes it through b_2.e into
 * ThemedContainer, so the screen is composed inside the theme.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import androidx.compose.runtime.internal.b_2
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.abtest.SettingsScreen
import app.ui.theme.NewsSuiteMaterialTheme

class AboutAppSettingsContent(
    private val fragment: AboutAppSettingsFragment,
    private val name: Int
) : kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Int, kotlin.Unit> {
    override fun invoke(p1: androidx.compose.runtime.Composer, p2: Int) {
        // 0 draws the screen itself, any other value wraps it in the app theme
        when (name) {
            // This skips only when the low two bits of p2 equal 2 and the composer allows
            // skipping; the cast throws unless navController is a NavHostController.
            0 -> if (p2 and 3 != 2 || !p1.skipping) {
                SettingsScreen(Modifier, fragment.navController as NavHostController)
            } else p1.skipToGroupEnd()
            else -> if (p2 and 3 != 2 || !p1.skipping) {
                NewsSuiteMaterialTheme.ThemedContainer(false, b_2.e(-1006427283, AboutAppSettingsContent(fragment, 0), p1), p1, 48)
            } else p1.skipToGroupEnd()
        }
    }
}
