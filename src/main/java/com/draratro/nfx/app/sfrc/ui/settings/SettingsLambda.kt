/*
 * Supplies the Compose content of the main settings screen, chosen by name: a non-zero instance
 * wraps a new name-0 instance in the theme container, and the name-0 instance draws SettingsScreen
 * with the fragment's navController, its activity and the activity's view model.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import androidx.compose.runtime.internal.b_2
import androidx.compose.ui.Modifier
import com.draratro.nfx.app.sfrc.ui.compose.screen.SettingsScreen
import app.ui.theme.NewsSuiteMaterialTheme

class SettingsLambda(
    val fragment: SettingsFragment,
    val name: Int
) : kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Int, kotlin.Unit> {
    override fun invoke(p1: androidx.compose.runtime.Composer, p2: Int) {
        // 0 draws the screen itself, any other value wraps it in the app theme
        when (name) {
            // The screen is drawn unless (p2 and 3) equals 2 while the composer is skipping, in
            // which case it skips to the group end.
            0 -> if (p2 and 3 != 2 || !(p1 as androidx.compose.runtime.ComposerImpl).skipping) {
                val navController = fragment.navController
                val context = fragment.requireActivity()
                // The hosting activity must be a SettingsActivity, because its viewModel value is
                // passed in; any other activity fails the cast.
                SettingsScreen(
                    Modifier,
                    navController,
                    context,
                    (fragment.requireActivity() as SettingsActivity).viewModel.value
                )
            } else (p1 as androidx.compose.runtime.ComposerImpl).skipToGroupEnd()
            else -> if (p2 and 3 != 2 || !(p1 as androidx.compose.runtime.ComposerImpl).skipping) {
                NewsSuiteMaterialTheme.ThemedContainer(
                    false,
                    b_2.e(-478032171, SettingsLambda(fragment, 0), p1),
                    p1,
                    48
                )
            } else (p1 as androidx.compose.runtime.ComposerImpl).skipToGroupEnd()
        }
    }
}
