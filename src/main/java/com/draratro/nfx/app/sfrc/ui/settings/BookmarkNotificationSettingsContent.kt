package com.draratro.nfx.app.sfrc.ui.settings

// Mode 0 draws the bookmark notification settings screen; any other mode wraps mode 0 in the app theme.
class BookmarkNotificationSettingsContent(
    private val fragment: BookmarkNotificationSettingsFragment,
    private val mode: Int,
) : kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, kotlin.Int, kotlin.Unit> {
    override operator fun invoke(
        composer: androidx.compose.runtime.Composer,
        key1: kotlin.Int,
    ) {
        when (mode) {
            // navController is read when composed, so the fragment must already have set it.
            0 ->
                if (key1 and 3 != 2 || !composer.skipping) {
                    com.draratro.nfx.app.sfrc.ui.compose.setting.BookmarkNotificationSettingsScreen(null, fragment.navController)
                } else {
                    composer.skipToGroupEnd()
                }
            else ->
                if (key1 and 3 != 2 || !composer.skipping) {
                    app.ui.theme.NewsSuiteMaterialTheme.ThemedContainer(
                        false,
                        androidx.compose.runtime.internal.b_2.e(-1521834076, BookmarkNotificationSettingsContent(fragment, 0), composer),
                        composer,
                        48,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
        }
    }
}
