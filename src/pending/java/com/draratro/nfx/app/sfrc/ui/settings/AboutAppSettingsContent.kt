package com.draratro.nfx.app.sfrc.ui.settings

import about.AboutAppSettingsScreen
import androidx.compose.runtime.Composable
import app.ui.theme.NewsSuiteMaterialTheme

class AboutAppSettingsContent(
    private val fragment: AboutAppSettingsFragment
) {
    @Composable
    operator fun invoke() {
        // navController is read when composed, so the fragment must have set it first.
        NewsSuiteMaterialTheme(false) {
            AboutAppSettingsScreen(null, fragment.navController)
        }
    }
}
