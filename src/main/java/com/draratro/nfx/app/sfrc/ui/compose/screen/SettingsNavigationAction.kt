/*
 * Turns a settings-row index into one log event plus one navigation call, as a () -> Unit so that
 * invoking the object performs the tap. The index is fixed at construction. Invoke chooses a
 * branch by the index, logs the matching ActionLog entry if a logger was given, and then navigates
 * only when a navigator is present. The indices 0 through 7 each have their own destination, and
 * every other value goes to the weather notification setting.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import app.activitylog.tasks.ActivityLogManager
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavHostController
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.weather.WeatherManager
import com.draratro.nfx.app.sfrc.ui.settings.ActionSettingToItemEdit
import com.draratro.nfx.app.sfrc.ui.settings.ActionSettingToWeatherLocation

class SettingsNavigationAction(
    val actionLogger: ActivityLogManager?,
    val navigator: NavHostController?,
    kind: Int,
) : () -> Unit {
    // Selects which settings entry was tapped
    val kind: Int = kind
    /**
     * Each branch logs before checking the navigator, so a tap is recorded even when no navigation
     * can occur.
     */
    override operator fun invoke() {
        when (kind) {
            0 -> {
                actionLogger?.logAction(ActionLog.TAP_SETTING_DAILY_NOTIFICATION)
                navigator?.let {
                    // ActionOnlyNavDirections carries just the action id and no arguments, unlike
                    // the ActionSettingTo classes used by indices 4 to 6.
                    val action = ActionOnlyNavDirections(
                        R.id.action_settings_weather_daily_notification
                    )
                    it.navigate(action)
                }
            }
            1 -> {
                actionLogger?.logAction(ActionLog.TAP_SETTING_PUSH_NOTIFICATION)
                navigator?.let {
                    val action = ActionOnlyNavDirections(
                        R.id.action_settings_to_notification_setting_push
                    )
                    it.navigate(action)
                }
            }
            2 -> {
                actionLogger?.logAction(ActionLog.TAP_SETTING_BOOKMARK_NOTIFICATION)
                navigator?.let {
                    val action = ActionOnlyNavDirections(
                        R.id.action_settings_to_notification_setting_bookmark
                    )
                    it.navigate(action)
                }
            }
            3 -> {
                actionLogger?.logAction(ActionLog.TAP_SETTING_DETAILS)
                navigator?.let {
                    val action = ActionOnlyNavDirections(
                        R.id.action_settings_to_details
                    )
                    it.navigate(action)
                }
            }
            // Indices 4 and 5 differ only in the weather location slot they pass,
            // WEATHER_LOCATION_1 versus WEATHER_LOCATION_2; both pass false as the second
            // argument.
            4 -> {
                actionLogger?.logAction(ActionLog.TAP_SETTING_WEATHER_PLACE_1)
                navigator?.let {
                    val action = ActionSettingToWeatherLocation(
                        WeatherManager.WeatherLocationSlot.WEATHER_LOCATION_1,
                        false
                    )
                    it.navigate(action)
                }
            }
            5 -> {
                actionLogger?.logAction(ActionLog.TAP_SETTING_WEATHER_PLACE_2)
                navigator?.let {
                    val action = ActionSettingToWeatherLocation(
                        WeatherManager.WeatherLocationSlot.WEATHER_LOCATION_2,
                        false
                    )
                    it.navigate(action)
                }
            }
            6 -> {
                actionLogger?.logAction(ActionLog.TAP_SETTING_TAG_EDIT)
                navigator?.let {
                    val action = ActionSettingToItemEdit()
                    it.navigate(action)
                }
            }
            7 -> {
                actionLogger?.logAction(ActionLog.TAP_SETTING_BOOKMARK)
                navigator?.let {
                    val action = ActionOnlyNavDirections(
                        R.id.action_settings_to_bookmark
                    )
                    it.navigate(action)
                }
            }
            else -> {
                // Any kind outside 0 to 7, for example 8 or -1, lands here and opens the weather
                // notification setting, so a new entry needs its own branch above to avoid being
                // routed here.
                actionLogger?.logAction(ActionLog.TAP_SETTING_WEATHER_NOTIFICATION)
                navigator?.let {
                    val action = ActionOnlyNavDirections(
                        R.id.action_settings_to_notification_setting_weather
                    )
                    it.navigate(action)
                }
            }
        }
    }
}
