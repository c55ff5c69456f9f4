/*
 * Once themeStateChecker reports ready, compares the live dark-mode state with the stored flag. On
 * a mismatch it saves the new value and broadcasts APP_STOP_REFRESH to each widget provider class.
 */
package com.draratro.nfx.app.sfrc.widget

import android.content.Intent
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import theme.ThemeUtils
import app.cyvivik.util.DeviceQuirks

// Stores the current dark mode and tells every widget provider when it has changed
internal suspend fun SimpleStreamWidgetRemoteViewsFactory.refreshDarkModeIfChanged() {
    // Before the checker is ready nothing is read or saved, so a theme change is only noticed on a
    // later call.
    if (themeStateChecker.isReady()) {
        val encryptedKey = NewsSuitePreferences.PrefKey.KEY_DARK_MODE
        val isPreviousDarkMode = appPreferences.getBoolean(encryptedKey)
        if (ThemeUtils.isDarkMode() != isPreviousDarkMode) {
            appPreferences.setBoolean(encryptedKey, ThemeUtils.isDarkMode())
            DeviceQuirks.getWidgetProviderClasses().forEach {
                Intent(context, it).apply {
                    action = "com.draratro.nfx.app.sfrc.widget.APP_STOP_REFRESH"
                    // Only receivers that hold the STREAM_WIDGET permission get this broadcast.
                    context.sendBroadcast(this, "com.draratro.nfx.app.sfrc.widget.STREAM_WIDGET")
                }
            }
        }
    }
}
