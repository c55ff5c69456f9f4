/*
 * Keeps a stored dark-mode preference in step with the current night mode and, when the two
 * differ, tells each widget provider class to stop refreshing through a permission-protected
 * broadcast. Nothing happens unless the environment's isJwaWeatherEnable check passes.
 */
package com.draratro.nfx.app.sfrc.widget

import android.content.Intent
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import app.cyvivik.util.DeviceQuirks
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints
import theme.ThemeUtils

/**
 * Cancel updating when the theme is at changed
 */
suspend fun LargeWidgetRemoteViewsFactory.refreshOnThemeChange() {
    // Throws NullPointerException if the application instance is not yet set.
    val app = NewsSuiteApplication.instance!!
    val dataSource = EntryPoints.get(app, AppEntryPoint::class.java).datasource()
    val environment = EntryPoints.get(app, AppEntryPoint::class.java).environment()
    if (environment.isJwaWeatherEnable()) {
        val isDarkMode: Boolean =
            dataSource.getBooleanPref(NewsSuitePreferences.PrefKey.KEY_DARK_MODE)
        if (ThemeUtils.isNightMode() != isDarkMode) {
            // The preference is written before broadcasting, so a second call under the same night
            // mode finds the values equal and sends nothing.
            dataSource.putBooleanPref(
                NewsSuitePreferences.PrefKey.KEY_DARK_MODE,
                ThemeUtils.isNightMode()
            )
            for (clazz in DeviceQuirks.getWidgetProviderClasses()) {
                val intent = Intent(context, clazz)
                intent.action = "com.draratro.nfx.app.sfrc.widget.APP_STOP_REFRESH"
                // Only receivers holding the STREAM_WIDGET permission get the APP_STOP_REFRESH
                // action, and one broadcast goes to each class DeviceQuirks returns.
                context.sendBroadcast(intent, "com.draratro.nfx.app.sfrc.widget.STREAM_WIDGET")
            }
        }
    }
}
