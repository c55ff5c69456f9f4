package com.draratro.nfx.app.sfrc.ui.settings

import androidx.compose.runtime.Composable
import detail.DetailSettingsScreen
import app.ui.theme.NewsSuiteMaterialTheme

class DetailSettingsContent(
    private val fragment: DetailSettingsFragment
) {
    @Composable
    operator fun invoke() {
        NewsSuiteMaterialTheme(false) {
            // navController is read when composed, so it must already be set.
            DetailSettingsScreen(null, fragment.navController)
        }
    }
}
