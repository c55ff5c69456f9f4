/*
 * Supplies the Compose content of the push notification settings screen, chosen by name: a
 * non-zero instance wraps a fresh name-0 instance in the app theme container, and that instance
 * draws the screen.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import androidx.compose.runtime.internal.b_2
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.errorlevel.NewsUtils
import app.ui.theme.NewsSuiteMaterialTheme

class PushNotificationSettingsLambda(
    val fragment: PushNotificationSettingsFragment,
    val name: Int
) : kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Int, kotlin.Unit> {
    override fun invoke(p1: androidx.compose.runtime.Composer, p2: Int) {
        // 0 draws the screen itself, any other value wraps it in the app theme
        when (name) {
            // The body is skipped only when the low two bits of p2 equal 2 and the composer is
            // skipping; for example p2 = 6 gives 6 and 3 = 2, so a skipping composer jumps to the
            // group end instead.
            0 -> if (p2 and 3 != 2 || !(p1 as androidx.compose.runtime.ComposerImpl).skipping) {
                val navController = fragment.navController
                NewsUtils.PushNotificationSettingScreen(Modifier, navController as NavHostController)
            } else (p1 as androidx.compose.runtime.ComposerImpl).skipToGroupEnd()
            else -> if (p2 and 3 != 2 || !(p1 as androidx.compose.runtime.ComposerImpl).skipping) {
                NewsSuiteMaterialTheme.ThemedContainer(
                    false,
                    b_2.e(-1819114101, PushNotificationSettingsLambda(fragment, 0), p1),
                    p1,
                    48
                )
            } else (p1 as androidx.compose.runtime.ComposerImpl).skipToGroupEnd()
        }
    }
}
