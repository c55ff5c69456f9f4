/*
 * Wraps one SharedPreferences file in typed getters and setters keyed by SettingDefinition enums.
 * Each key's initVal supplies the default returned when nothing is stored. sharedPreferences and
 * editor are lateinit and must be assigned before any call. Every setter writes through the shared
 * editor and calls apply, so the value is visible to later reads at once while the disk write
 * happens in the background. List-like values are stored as comma-separated text, and the stream
 * widget map as two parallel JSON arrays. Higher-level getters decode these strings into themes,
 * word lists, weather locations and a SparseArray.
 */
package com.draratro.nfx.app.sfrc

import android.content.SharedPreferences
import android.text.TextUtils
import android.util.SparseArray
import com.draratro.nfx.app.sfrc.common.SetupStatus
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTheme
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.StringHelper
import com.draratro.nfx.app.sfrc.weather.JwaWeatherLocation
import org.json.JSONArray
import org.json.JSONException
import kotlin.math.min

class NewsSuitePreferences : AppPreferences, PreferenceStore, Preferences, AppSharedPreference {

    /**
     * Reading either property before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferences: SharedPreferences
    /**
     * One editor is shared by every setter; each put is followed by its own apply.
     */
    lateinit var editor: SharedPreferences.Editor

    override fun getAppToken(): String {
        return getStringPref(DeprecatedPrefKey.KEY_APP_TOKEN)
    }

    /**
     * Any stored text that matches none of the four theme values falls back to LIGHT.
     */
    override fun getTheme(): NewsSuiteTheme {
        val str = getStringPref(PrefKey.KEY_NEWSSUITE_THEME)
        return when (str) {
            NewsSuiteTheme.LIGHT.value -> NewsSuiteTheme.LIGHT
            NewsSuiteTheme.DARK.value -> NewsSuiteTheme.DARK
            NewsSuiteTheme.FORCE_DARK.value -> NewsSuiteTheme.FORCE_DARK
            NewsSuiteTheme.SYSTEM_DEFAULT.value -> NewsSuiteTheme.SYSTEM_DEFAULT
            else -> NewsSuiteTheme.LIGHT // Default to LIGHT if no match
        }
    }

    /** Stores the chosen theme under its stored value. */
    fun setTheme(theme: NewsSuiteTheme) = putStringPref(PrefKey.KEY_NEWSSUITE_THEME, theme.value)

    /** Stores the chosen text size, given as its index in the text size list (the stored value). */
    fun setFontSizeIndex(index: Int) = putIntPref(PrefKey.KEY_TEXT_SIZE, index)

    /**
     * Splits on commas without trimming, so "a,,b" gives ["a", "", "b"], and a word that contains
     * a comma cannot be stored as one item.
     */
    fun getNgWords () : ArrayList<String>{
        val str = getStringPref(PrefKey.KEY_NG_WORD)
        if (str.isEmpty()) return ArrayList<String>()
        return ArrayList(str.split(","))
    }

    /**
     * Unlike location 2, an unset location 1 is replaced by JwaWeatherLocation.createDefault().
     */
    fun getWeatherLocation1(): JwaWeatherLocation {
        val code = getStringPref(PrefKey.KEY_JWA_WEATHER_LOCATION_1_CODE)
        val prefecture = getStringPref(PrefKey.KEY_JWA_WEATHER_LOCATION_1_PREFECTURE)
        val city = getStringPref(PrefKey.KEY_JWA_WEATHER_LOCATION_1_CITY)
        val location = JwaWeatherLocation(code, prefecture, city)
        return if (location.isNotSetData) {
            JwaWeatherLocation.createDefault()
        } else {
            location
        }
    }

    /**
     * Returned as stored even when empty, so callers must check whether it is set.
     */
    fun getWeatherLocation2(): JwaWeatherLocation {
        val code = getStringPref(PrefKey.KEY_JWA_WEATHER_LOCATION_2_CODE)
        val prefecture = getStringPref(PrefKey.KEY_JWA_WEATHER_LOCATION_2_PREFECTURE)
        val city = getStringPref(PrefKey.KEY_JWA_WEATHER_LOCATION_2_CITY)
        val location = JwaWeatherLocation(code, prefecture, city)
        return location
    }

    fun getReadTabHistory(): List<String> {
        val str = getStringPref(PrefKey.KEY_READ_TAB_HISTORY)
        if (str.isEmpty()) return emptyList()
        return ArrayList(str.split(","))
    }

    /**
     * Adds an id to the front only if it is not already present, and keeps at most five entries.
     * For example, [a,b,c,d,e] plus f gives [f,a,b,c,d]. Adding an id that is already listed
     * leaves the order unchanged and writes nothing.
     */
    fun addReadTab(tabId: String) {
        val currentList = getReadTabHistory()

        if (!currentList.contains(tabId)) {
            val updatedList = ArrayList(currentList)
            updatedList.add(0, tabId) // 先頭に追加

            // 上位5件のみ保持
            val trimmedList = updatedList.subList(0, min(5, updatedList.size))

            // getReadTabHistory splits on commas, so listToString must join with the same
            // separator for the history to read back correctly.
            putStringPref(PrefKey.KEY_READ_TAB_HISTORY, StringHelper.listToString(trimmedList))
        }
    }

    fun getNewUserTestIds(): List<String> {
        val str = getStringPref(PrefKey.KEY_RESOURCE_INFO_NEW_USER_TEST_IDS)
        if (str.isEmpty()) return emptyList()
        return ArrayList(str.split(","))
    }

    /**
     * Pairs the widget-id array with the feed-id array by index. For example, "[3,7]" and
     * "[\"f1\",\"f2\"]" give {3:"f1", 7:"f2"}. If either string is empty or fails to parse, the
     * result is empty. If the feed array is shorter, or an entry has the wrong type, that index
     * throws JSONException, which is logged, and the loop moves on to the next index.
     */
    fun getStreamWidgetMap(): SparseArray<String?> {
        val widgetWidMapString = getStringPref(PrefKey.KEY_STREAM_WIDGET_WID_MAP)
        val widgetFidMapString = getStringPref(PrefKey.KEY_STREAM_WIDGET_FID_MAP)
        val streamWidgetFidForWidgetMap = SparseArray<String?>()
        if (!TextUtils.isEmpty(widgetWidMapString) && !TextUtils.isEmpty(widgetFidMapString)) {
            var widgetWidMap: JSONArray? = null
            try {
                widgetWidMap = JSONArray(widgetWidMapString)
            } catch (e: JSONException) {
                AppLogger.logError(e)
            }
            val widgetFidMap: JSONArray? = try {
                JSONArray(widgetFidMapString)
            } catch (e: JSONException) {
                AppLogger.logError(e)
                null
            }
            if (widgetWidMap != null) {
                for (i in 0 until widgetWidMap.length()) {
                    AppLogger.logDebug(this, "getStreamWidgetMap(), i="+i)

                    if (widgetFidMap != null) {
                        try {
                            streamWidgetFidForWidgetMap.put(widgetWidMap.getInt(i), widgetFidMap.getString(i))
                        } catch (e: JSONException) {
                            AppLogger.logError(e)
                        }
                    }
                }
            }
        }
        return streamWidgetFidForWidgetMap
    }

    /**
     * The default is initVal's text, so KEY_WIDGET_UPDATE_INTERVAL gives "10800000" when unset.
     * SharedPreferences throws ClassCastException if the key was stored with another type.
     */
    override fun getStringPref(setting: SettingDefinition): String {
        val defaultValue = try {
            setting.initVal.toString()
        } catch (e: NumberFormatException) {
            AppLogger.logError(e)
            ""
        }
        // orEmpty turns a null result into "", so callers never see null.
        return sharedPreferences.getString(setting.key, defaultValue).orEmpty()
    }

    override fun putStringPref(setting: SettingDefinition, value: String) {
        editor.putString(setting.key, value)
        editor.apply()
    }

    /**
     * The default is initVal's text parsed as an Int. For example, KEY_TEXT_SIZE gives 1. If that
     * text is not an integer, the error is logged and 0 is used.
     */
    override fun getIntPref(setting: SettingDefinition): Int {
        var v = 0
        try {
            v = Integer.parseInt(setting.initVal.toString())
        } catch (e: NumberFormatException) {
            AppLogger.logError(e)
        }

        return sharedPreferences.getInt(setting.key, v)
    }

    override fun putIntPref(setting: SettingDefinition, value: Int) {
        editor.putInt(setting.key, value)
        editor.apply()
    }

    /**
     * The default is parsed the same way as a Long. For example, KEY_FIRST_START_APP_TIME gives -1
     * when unset. Text that does not parse falls back to 0.
     */
    override fun getLongPref(setting: SettingDefinition): Long {
        var v: Long = 0
        try {
            v = java.lang.Long.parseLong(setting.initVal.toString())
        } catch (e: NumberFormatException) {
            AppLogger.logError(e)
        }

        return sharedPreferences.getLong(setting.key, v)
    }

    override fun putLongPref(setting: SettingDefinition, value: Long) {
        editor.putLong(setting.key, value)
        editor.apply()
    }

    /**
     * parseBoolean returns true only for the text "true", ignoring case, so any other initVal
     * defaults to false.
     */
    override fun getBooleanPref(setting: SettingDefinition): Boolean {
        var b = false
        try {
            b = java.lang.Boolean.parseBoolean(setting.initVal.toString())
        } catch (e: NumberFormatException) {
            AppLogger.logError(e)
        }
        return sharedPreferences.getBoolean(setting.key, b)
    }

    override fun putBooleanPref(setting: SettingDefinition, value: Boolean) {
        editor.putBoolean(setting.key, value)
        editor.apply()
    }

    /**
     * Still reads the deprecated key, so its stored value stays in effect until it is migrated.
     */
    override fun isTrialMode(): Boolean = getBooleanPref(DeprecatedPrefKey.KEY_TRIAL_MODE)

    /**
     * An APP_INITIALIZED status is reported as "", the same as the unset default, so callers
     * cannot tell those two states apart.
     */
    override fun getSetupStatus(): String {
        val str = getStringPref(PrefKey.KEY_SETUP_STATUS)
        return if (SetupStatus.APP_INITIALIZED.value.equals(str)) {
            ""
        } else {
            str
        }
    }

    /**
     * The A/B test groups set by hand for testing, as "<test id>-<group>,..." or one group for
     * every test; empty when none is set.
     */
    fun getLocalABTestGroup(): String = getStringPref(PrefKey.KEY_LOCAL_AB_TEST_GROUP)

    fun setClusterId(clusterId: String) {
        putStringPref(PrefKey.KEY_USER_CLUSTER_ID, clusterId)
    }

    /**
     * Stored as text, not as a number, so it must be read back with getStringPref, matching the
     * key's String initVal.
     */
    fun setWidgetUpdateInterval(interval: String) {
        putStringPref(PrefKey.KEY_WIDGET_UPDATE_INTERVAL, interval)
    }

    /** The custom notification slots as stored JSON (the item list LoggingActivity parses too). */
    fun getCustomNotificationJson(): String = getStringPref(PrefKey.KEY_NEW_POST_NOTIFICATION_ITEM_LIST)

    /**
     * getInstance resolves the instance through a Hilt entry point on the application context, so
     * it works from any Context once the Hilt application component exists.
     */
    companion object {
        /** The application's preferences, for code that is not injected. */
        @JvmStatic fun getInstance(context: android.content.Context): NewsSuitePreferences = dagger.hilt.EntryPoints.get(context.applicationContext, app.tls.AppEntryPoint::class.java).getDataSource()
    }

    /**
     * Each key's text is the name stored on disk and initVal the default returned when nothing is
     * stored. A key is always written and read with the type of its initVal; the keys shared with
     * SocialifePreferences keep the names stored there.
     */
    enum class PrefKey(private val keyName: String, private val initValue: Any) : SettingDefinition {
        /**
         * The key text is what is stored on disk, so renaming an entry's text orphans values that
         * were already saved.
         */
        KEY_ADID("adid", ""),
        KEY_ADID_OPTOUT("adid_optout", false),
        KEY_APPLICATION_NUMBER_OF_START("application_number_of_start", 0),
        /**
         * Its initVal is a Long, unlike the Int start count above, so it must go through the Long
         * getter and setter. Reading it as an Int after a Long was stored throws
         * ClassCastException.
         */
        KEY_APPLICATION_PERMANENT_NUMBER_OF_START("application_permanent_number_of_start", 0L),
        KEY_APP_INSTALLATION_VERSION("app_installation_verison", ""),
        KEY_APP_PREVIOUS_VERSION("app_previous_version", ""),
        KEY_APP_UPDATE_CANCEL_TIME_MILLIS("app_update_cancel_time_millis", 0L),
        KEY_BOOKMARK_AUTO_DELETE_ENABLED("bookmark_auto_delete_enabled", false),
        KEY_BOOKMARK_NOTIFICATION_ENABLE("bookmark_notification_enable", true),
        KEY_CATEGORY_NEWS_NOTIFICATION_SETTING("preferences_category_news_notification_setting", false),
        KEY_CLIENT_VERSION("app_client_version", 0),
        KEY_CMP_PURPOSE_CONSENTS("cmp_purpose_consents", ""),
        KEY_COLLAPSIBLE_BANNER_TOTAL_COUNT("collapsible_banner_total_count", 0),
        KEY_CPRA_OPTOUT("cpra_optout", false),
        KEY_DAILY_NOTIFICATION_CLEAR("daily_notification_clear", false),
        KEY_DAILY_NOTIFICATION_FIRST_ENABLE("daily_notification_first_enable", true),
        KEY_DAILY_NOTIFICATION_FOURTH_ENABLE("daily_notification_fourth_enable", true),
        KEY_DAILY_NOTIFICATION_PRE_TIME("daily_notification_pre_time", ""),
        KEY_DAILY_NOTIFICATION_SECOND_ENABLE("daily_notification_second_enable", true),
        KEY_DAILY_NOTIFICATION_THIRD_ENABLE("daily_notification_third_enable", true),
        KEY_DARK_MODE("dark_mode", false),
        KEY_DEVICE_ID("device_id", ""),
        /**
         * -1 is the unset marker, which distinguishes "never recorded" from a real time.
         */
        KEY_FIRST_START_APP_TIME("first_start_app_time", -1L),
        KEY_FIRST_START_APP_TIME_FROM_SERVER("first_start_app_time_from_server", -1L),
        KEY_FULL_SCREEN_AD_FREQUENCY_COUNT("full_screen_ad_frequency_count", 0),
        KEY_GOOGLE_APP_UPDATE_STATUS("google_app_update_status", 0),
        KEY_HOME_BADGE_COUNT("home_badge_count", 0),
        KEY_INITIAL_LAUNCH_COMPLETE("initial_launch_complete", false),
        KEY_INITIAL_PROMOTION_ENABLED("preference_initial_promotion_enabled", false),
        KEY_INTERNAL_HASH_ID("internal_hash_id", ""),
        KEY_IS_APPSFLYER_STARTED("preferences_is_appsflyer_started", false),
        KEY_LOCAL_AB_TEST_GROUP("local_ab_test_group", ""),
        KEY_JWA_WEATHER_LOCATION_1_CITY("jwa_weather_location_1_city", ""),
        KEY_JWA_WEATHER_LOCATION_1_CODE("jwa_weather_location_1_code", ""),
        KEY_JWA_WEATHER_LOCATION_1_PREFECTURE("jwa_weather_location_1_prefecture", ""),
        KEY_JWA_WEATHER_LOCATION_2_CITY("jwa_weather_location_2_city", ""),
        KEY_JWA_WEATHER_LOCATION_2_CODE("jwa_weather_location_2_code", ""),
        KEY_JWA_WEATHER_LOCATION_2_PREFECTURE("jwa_weather_location_2_prefecture", ""),
        KEY_LAST_START_APP_TIME_FROM_SERVER("last_start_app_time_from_server", 0L),
        KEY_MENU_OPENED_NOTICABLE_NEWS("menu_opened_noticable_news", ""),
        KEY_NEWSSUITE_THEME("newssuite_theme", ""),
        KEY_NEW_POST_NOTIFICATION_ITEM_LIST("preference_notification_item_list", ""),
        KEY_NG_WORD("ng_word", ""),
        KEY_NOTICE_ICON("preferences_notice_icon", false),
        KEY_NOTIFICATION_PRE_WAKEUP_OFFSET("notification_pre_wakeup_offset", 0),
        KEY_NOTIFICATION_TIMER_UPDATE("preference_notification_timer_update", 0L),
        KEY_PREFERENCE_VERSION("app_preference_version", 0),
        KEY_PUSH_NOTIFICATION_ENABLED("preferences_push_notification_enabled", false),
        KEY_RANKING_NOTIFICATION_SESSION_ID("ranking_notification_session_id", ""),
        KEY_READ_TAB_HISTORY("read_tab_history", ""),
        KEY_RECENT_PUSH_ID("preferences_recent_push_id", ""),
        KEY_RESOURCE_INFO_NEW_USER_TEST_IDS("resource_info_new_user_test_ids", ""),
        KEY_RESTORE_ID("restore_id", ""),
        KEY_REVIEW_DIALOG_BEFORE_TIME("review_dialog_before_time", 0L),
        KEY_REVIEW_DIALOG_CLICK_PLACE("review_dialog_click_place", 0),
        KEY_REVIEW_DIALOG_COUNT("review_dialog_count", 0),
        KEY_REVIEW_DIALOG_ENABLE("review_dialog_enable", true),
        KEY_SETUP_STATUS("setup_status", ""),
        KEY_SHARE_RECENT_BAR_CLASSNAME("preferences_share_recent_bar_classname", ""),
        KEY_SHARE_RECENT_BAR_PACKAGE("preferences_share_recent_bar_package", ""),
        KEY_SHARE_RECENT_LIST_CLASSNAME("preferences_share_external_recent_classname", ""),
        KEY_SHARE_RECENT_LIST_PACKAGE("preferences_share_external_recent", ""),
        KEY_SHOW_COLLAPSIBLE_BANNER_TIME("show_collapsible_banner_time", 0L),
        KEY_SHOW_FIRST_COLLAPSIBLE_BANNER_TIME("show_first_collapsible_banner_time", 0L),
        KEY_SHOW_FIRST_FULL_SCREEN_AD_TIME("show_first_full_screen_ad_time", 0L),
        KEY_SHOW_FULL_SCREEN_AD_TIME("show_full_screen_ad_time", 0L),
        KEY_SHOW_NOTIFICATION_PRE_OPT_IN_DIALOG("show_notification_pre_opt_in_dialog", true),
        KEY_SHOW_NOTIFICATION_SETTING("show_notification_setting", true),
        KEY_SHOW_SHORTCUT_DIALOG("show_shortcut_dialog", true),
        /**
         * Holds the JSON array of feed ids that getStreamWidgetMap pairs by index with the
         * widget-id array on the next key.
         */
        KEY_STREAM_WIDGET_FID_MAP("stream_widget_feed_id_map_", ""),
        KEY_STREAM_WIDGET_WID_MAP("stream_widget_widget_id_map_", ""),
        KEY_TAB_LATEST_POSITION("preferences_tab_latest_position", 0),
        /**
         * The default is list index 1, as written by setFontSizeIndex.
         */
        KEY_TEXT_SIZE("text_size", 1),
        KEY_TUTORIAL_PROFILE_AGE_ID("tutorial_profile_age_id", 0),
        KEY_TUTORIAL_PROFILE_GENDER_ID("tutorial_profile_gender_id", 0),
        KEY_USER_ATTRIBUTES_COUNTRY("user_attributes_country", ""),
        KEY_USER_ATTRIBUTES_LANGUAGE("user_attributes_language", ""),
        KEY_USER_CLUSTER_ID("user_cluster_id", ""),
        KEY_USER_LOG_CLIENT_ID("preference_user_log_client_id", ""),
        KEY_USER_LOG_ENABLED("preference_user_log_enabled", false),
        KEY_USER_SUBCATEGORY_IDS("user_subcategory_ids", ""),
        KEY_VERSION_PRIVACY("text_version_privacy", 0),
        KEY_VERSION_PROMOTION("text_version_promotion", 0),
        KEY_VERSION_TERMS("text_version_terms", 0),
        KEY_WEATHER_LOCATION_HISTORY("preferences_weather_location_history", ""),
        KEY_WEATHER_NOTIFICATION_ENABLE_FIRST("weather_notification_enable_first", false),
        KEY_WEATHER_NOTIFICATION_ENABLE_SECOND("weather_notification_enable_second", false),
        KEY_WEATHER_TEMP_UNIT("preferences_weather_temperature_unit", ""),
        KEY_WEB_PRELOAD("preferences_web_preload", "web_preload_default"),
        KEY_WIDGET_SETTING_ITEM_LIST("widget_setting_item_list", ""),
        /**
         * Kept as text, so the Int and Long getters do not apply to this key.
         */
        KEY_WIDGET_UPDATE_INTERVAL("preferences_widget_update_interval", "10800000"),
        KEY_WIDGET_WEATHER_ENABLED("widget_weather_enabled", false),
        ;

        /**
         * Kotlin's setting.key and setting.initVal, used by the typed getters, resolve to these
         * two overrides.
         */
        override fun getKey(): String = keyName

        override fun getInitVal(): Any = initValue
    }

    /**
     * Keys of older versions, read only to migrate what they hold.
     */
    enum class DeprecatedPrefKey(private val keyName: String, private val initValue: Any) : SettingDefinition {
        /**
         * Still read by getAppToken and isTrialMode, so these keys cannot be dropped while those
         * callers exist.
         */
        KEY_APP_TOKEN("app_token", ""),
        KEY_TRIAL_MODE("trial_mode", false),
        ;

        override fun getKey(): String = keyName

        override fun getInitVal(): Any = initValue
    }
}
