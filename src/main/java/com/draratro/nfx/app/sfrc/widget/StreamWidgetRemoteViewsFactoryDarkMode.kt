/*
 * Acts only when themeStateChecker reports a theme change. It then compares the stored dark-mode
 * flag with the system's current one, and on a mismatch saves the new value and broadcasts
 * APP_STOP_REFRESH to each widget provider class.
 */
package com.draratro.nfx.app.sfrc.widget

import android.content.Intent
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import app.cyvivik.util.DeviceQuirks
import theme.ThemeUtils

internal suspend fun StreamWidgetRemoteViewsFactory.checkDarkMode() {
    if (themeStateChecker.isThemeChanged()) {
        val isNDarkMode = appPreferences.getBoolean(NewsSuitePreferences.PrefKey.KEY_DARK_MODE)
        val isODarkMode = ThemeUtils.isDarkMode()
        // Stored dark mode no longer matches the current one: store it and tell all widget providers
        if (isODarkMode != isNDarkMode) {
            appPreferences.putBoolean(NewsSuitePreferences.PrefKey.KEY_DARK_MODE, ThemeUtils.isDarkMode())
            DeviceQuirks.getWidgetProviderClasses().forEach {
                val intent = Intent(context, it)
                intent.action = "com.draratro.nfx.app.sfrc.widget.APP_STOP_REFRESH"
                // Only receivers that hold the STREAM_WIDGET permission get this broadcast.
                context.sendBroadcast(intent, "com.draratro.nfx.app.sfrc.widget.STREAM_WIDGET")
            }

        }
    }
}
