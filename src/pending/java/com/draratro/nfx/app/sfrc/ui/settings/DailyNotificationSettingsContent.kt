package com.draratro.nfx.app.sfrc.ui.settings

import androidx.compose.runtime.Composable
import dailynotification.DailyNotificationSettingsScreen
import app.ui.theme.NewsSuiteMaterialTheme

class DailyNotificationSettingsContent(
    private val fragment: DailyNotificationSettingsFragment
) {
    @Composable
    operator fun invoke() {
        NewsSuiteMaterialTheme(false) {
            // navController is read from the fragment at composition time and must already be
            // initialised.
            DailyNotificationSettingsScreen(null, fragment.navController)
        }
    }
}
