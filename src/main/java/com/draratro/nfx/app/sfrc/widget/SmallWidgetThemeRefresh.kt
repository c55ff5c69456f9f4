/*
 * Syncs the stored dark-mode preference with the current night mode for the small widget factory.
 * When the two differ and w.q() holds, it broadcasts APP_STOP_REFRESH to each widget provider
 * class. The check runs only while isJwaWeatherEnable is true.
 */
package com.draratro.nfx.app.sfrc.widget

import android.content.Intent
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import app.cyvivik.util.DeviceQuirks
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints
import kotlin.reflect.w
import theme.ThemeUtils

suspend fun SmallWidgetRemoteViewsFactory.refreshOnThemeChange() {
    val dataSource = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).datasource()
    val environment = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).environment()
    if (environment.isJwaWeatherEnable()) {
        val isDarkMode: Boolean =
            dataSource.getBooleanPref(NewsSuitePreferences.PrefKey.KEY_DARK_MODE)
        if (ThemeUtils.isNightMode() != isDarkMode) {
            dataSource.putBooleanPref(
                NewsSuitePreferences.PrefKey.KEY_DARK_MODE,
                ThemeUtils.isNightMode()
            )
            // The preference is already rewritten here. So when w.q() is false, the change is
            // recorded without any broadcast, and a later call under the same mode will not send
            // one either.
            if (w.q()) {
                for (clazz in DeviceQuirks.getWidgetProviderClasses()) {
                    val intent = Intent(context, clazz)
                    intent.action = "com.draratro.nfx.app.sfrc.widget.APP_STOP_REFRESH"
                    context.sendBroadcast(intent, "com.draratro.nfx.app.sfrc.widget.STREAM_WIDGET")
                }
            }
        }
    }
}
