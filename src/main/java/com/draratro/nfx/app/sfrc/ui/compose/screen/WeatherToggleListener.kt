/*
 * Handles a weather-widget switch change by storing the new value in the given state, saving it as
 * the KEY_WIDGET_WEATHER_ENABLED preference and logging it with the settings-screen source.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import app.activitylog.tasks.ActivityLogManager
import app.activitylog.tasks.SimpleLogTask

class WeatherToggleListener(
    private val prefs: NewsSuitePreferences?,
    private val logClient: ActivityLogManager?,
    private val enabledState: androidx.compose.runtime.d0_2<Boolean>
) : (Boolean) -> Unit {

    override fun invoke(isChecked: Boolean) {
        enabledState.value = isChecked
        // Save preference
        prefs?.putBooleanPref(NewsSuitePreferences.PrefKey.KEY_WIDGET_WEATHER_ENABLED, enabledState.value)
        // A null prefs or logClient skips only its own step; the state write always happens first.
        logClient?.let {
            val source = LogParam.WeatherRegisterFrom.SETTING_SCREEN.id
            val event = LogEvent.SETTINGS_WIDGET_WEATHER_ENABLED
            it.postLogTask(
                event,
                SimpleLogTask(isChecked, source, it, event)
            )
        }
    }
}
