package com.draratro.nfx.app.sfrc.ui.settings

import androidx.compose.runtime.Composable
import bookmarknotification.BookmarkNotificationSettingsScreen
import app.ui.theme.NewsSuiteMaterialTheme

class BookmarkNotificationSettingsContent(
    private val fragment: BookmarkNotificationSettingsFragment
) {
    @Composable
    operator fun invoke() {
        NewsSuiteMaterialTheme(false) {
            // navController is read from the fragment at composition time and must already be
            // initialised.
            BookmarkNotificationSettingsScreen(null, fragment.navController)
        }
    }
}
