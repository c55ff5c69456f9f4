package com.draratro.nfx.app.sfrc.campaign

import android.app.Activity
import android.content.Intent
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import com.draratro.nfx.app.sfrc.ui.edit.ItemEditActivity
import com.draratro.nfx.app.sfrc.ui.settings.SettingsActivity
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints

/**
 * The user actions a campaign can ask for, by the ids the server's condition lists name. Counted
 * actions are recorded each time they happen; the others are read from the app's state.
 */
enum class CampaignCondition(val conditionId: String, val type: ConditionType) {
    EDIT_TAB("edit_tab", ConditionType.USE_DATABASE),
    SELECT_MENU("select_menu", ConditionType.USE_DATABASE),
    SELECT_MY_MAGAZINE("select_my_magazine", ConditionType.USE_DATABASE),
    SELECT_HISTORY("select_history", ConditionType.USE_DATABASE),
    SELECT_BOOKMARK("select_bookmark", ConditionType.USE_DATABASE),
    TRANSITION_TAB_FROM_MENU("transition_tab_from_menu", ConditionType.USE_DATABASE),
    READ_NOTIFICATION("read_notification", ConditionType.USE_DATABASE),
    READ_RANKING("read_ranking", ConditionType.USE_DATABASE),
    READ_WIDGET("read_widget", ConditionType.USE_DATABASE),
    RSS_OR_KEYWORD_ADDED("rss_or_keyword_added", ConditionType.USE_DATABASE),
    BROWSE_WEATHER_AREA("browse_weather_area", ConditionType.USE_DATABASE),
    CONFIRM_WEATHER_SETTINGS("confirm_weather_settings", ConditionType.USE_DATABASE),
    CLIENT_LOG_ON("client_log_on", ConditionType.CUSTOM_LOGIC);

    /**
     * The current state of a CUSTOM_LOGIC condition (null for counted ones): whether the user
     * allowed the activity log.
     */
    fun check(): Boolean? = when (this) {
        CLIENT_LOG_ON -> EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).preferences()
            .getBooleanPref(NewsSuitePreferences.PrefKey.KEY_USER_LOG_ENABLED)
        else -> null
    }

    /**
     * The campaign page's help link for this condition: opens the screen where the user does it
     * (the tab editor, the weather settings, the settings). Conditions done on the main screen's
     * own tabs open nothing.
     */
    fun helpAction(activity: Activity) {
        when (this) {
            EDIT_TAB -> activity.startActivity(Intent(activity, ItemEditActivity::class.java).putExtra("key_from_news", true))
            CONFIRM_WEATHER_SETTINGS -> UrlLaunchHelper.openSettings(activity, SettingsActivity.TransitTo.WEATHER_SETTING)
            BROWSE_WEATHER_AREA -> UrlLaunchHelper.openSettings(activity, SettingsActivity.TransitTo.WEATHER_LOCATION_SETTING)
            CLIENT_LOG_ON -> UrlLaunchHelper.openSettingsFromNews(activity, false)
            else -> {}
        }
    }

    companion object {
        @JvmField
        val sIdMap: Map<String, CampaignCondition> = entries.associateBy { it.conditionId }

        @JvmStatic
        fun findCondition(conditionId: String): CampaignCondition? = CampaignConditionFinder.findCondition(conditionId)
    }
}
