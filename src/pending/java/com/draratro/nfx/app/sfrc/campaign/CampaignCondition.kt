package com.draratro.nfx.app.sfrc.campaign

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import app.tls.AppEntryPoint
import kotlin.reflect.w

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
        CLIENT_LOG_ON -> w.m(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).preferences()
            .getBooleanPref(NewsSuitePreferences.PrefKey.KEY_USER_LOG_ENABLED)
        else -> null
    }

    companion object {
        @JvmField
        val sIdMap: Map<String, CampaignCondition> = entries.associateBy { it.conditionId }

        @JvmStatic
        fun findCondition(conditionId: String): CampaignCondition? = CampaignConditionFinder.findCondition(conditionId)
    }
}
