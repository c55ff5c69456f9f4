/*
 * Builds the NavDirections that NotificationPreferenceFragment passes to its NavController to open
 * its four notification sub-screens. None of these actions carries arguments, so each call returns
 * a new ActionOnlyNavDirections that holds only the action id.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.draratro.nfx.app.sfrc.R

/**
 * Navigation's generated directions of NotificationPreferenceFragment in the settings_container graph.
 */
object NotificationPreferenceFragmentDirections {
    /**
     * The action id must belong to the current destination or its graph, or NavController.navigate
     * throws.
     */
    fun actionNotificationToPushNotification(): NavDirections = ActionOnlyNavDirections(R.id.action_notification_to_push_notification)

    fun actionNotificationToBookmarkNotification(): NavDirections = ActionOnlyNavDirections(R.id.action_notification_to_bookmark_notification)

    fun actionNotificationToWeatherNotification(): NavDirections = ActionOnlyNavDirections(R.id.action_notification_to_weather_notification)

    fun actionNotificationToDailyNotification(): NavDirections = ActionOnlyNavDirections(R.id.action_notification_to_daily_notification)
}
