package com.draratro.nfx.app.sfrc.ui.settings

import androidx.compose.runtime.Composable
import kotlin.reflect.w
import app.ui.theme.NewsSuiteMaterialTheme

class BookmarkSettingsContent(
    private val fragment: BookmarkSettingsFragment
) {
    @Composable
    operator fun invoke() {
        NewsSuiteMaterialTheme(false) {
            // navController is read when composed, so it must already be set.
            w.b(null, fragment.navController)
        }
    }
}
