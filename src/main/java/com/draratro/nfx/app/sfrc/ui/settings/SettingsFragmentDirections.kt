/*
 * Builds the NavDirections that SettingsFragment uses for its five settings actions. Three of them
 * carry no arguments. The play-web action takes a load URL and the item-edit action takes a
 * from-news flag, and each of those two is built by its own directions type.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.draratro.nfx.app.sfrc.R

/**
 * Navigation's generated directions of SettingsFragment in the settings_container graph.
 */
object SettingsFragmentDirections {
    fun actionSettingToOthers(): NavDirections = ActionOnlyNavDirections(R.id.action_setting_to_others)

    fun actionSettingToPlayWeb(loadUrl: String): NavDirections = ActionSettingToPlayWeb(loadUrl)

    /**
     * The flag is written under key_from_news into the new directions' arguments before they are
     * returned.
     */
    fun actionSettingToItemEdit(fromNews: Boolean): NavDirections =
        ActionSettingToItemEdit().also { it.arguments["key_from_news"] = fromNews }

    fun actionSettingToWeather(): NavDirections = ActionOnlyNavDirections(R.id.action_setting_to_weather)

    /**
     * Uses the navigate_to_notification_preference id, which is not named like the other
     * action_setting_ ids.
     */
    fun actionSettingToNotification(): NavDirections = ActionOnlyNavDirections(R.id.navigate_to_notification_preference)
}
