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

/**
 * Typed access to SharedPreferences. Assign sharedPreferences and editor before any getter or
 * setter, or accessing them throws UninitializedPropertyAccessException. Every put is written with
 * apply(), which does not wait for the disk write.
 */
class NewsSuitePreferences {

    lateinit var sharedPreferences: SharedPreferences
    lateinit var editor: SharedPreferences.Editor

    fun getAppToken(): String {
        return getStringPref(DeprecatedPrefKey.KEY_APP_TOKEN)
    }

    /**
     * Unknown or unset theme strings fall back to LIGHT.
     */
    fun getTheme(): NewsSuiteTheme {
        val str = getStringPref(PrefKey.KEY_NEWSSUITE_THEME)
        return when (str) {
            NewsSuiteTheme.LIGHT.value -> NewsSuiteTheme.LIGHT
            NewsSuiteTheme.DARK.value -> NewsSuiteTheme.DARK
            NewsSuiteTheme.FORCE_DARK.value -> NewsSuiteTheme.FORCE_DARK
            NewsSuiteTheme.SYSTEM_DEFAULT.value -> NewsSuiteTheme.SYSTEM_DEFAULT
            else -> NewsSuiteTheme.LIGHT // Default to LIGHT if no match
        }
    }

    /**
     * Stored as comma-joined text and split back without trimming. The empty check matters because
     * splitting "" would give [""] rather than an empty list.
     */
    fun getNgWords () : ArrayList<String>{
        val str = getStringPref(PrefKey.KEY_NG_WORD)
        if (str.isEmpty()) return ArrayList<String>()
        return ArrayList(str.split(","))
    }

    fun getWeatherLocation1(): JwaWeatherLocation {
        val code = getStringPref(PrefKey.KEY_JWA_WEATHER_LOCATION_1_CODE)
        val prefecture = getStringPref(PrefKey.KEY_JWA_WEATHER_LOCATION_1_PREFECTURE)
        val city = getStringPref(PrefKey.KEY_JWA_WEATHER_LOCATION_1_CITY)
        val location = JwaWeatherLocation(code, prefecture, city)
        // Location 1 falls back to createDefault() when unset. Location 2 is returned as stored
        // even when unset.
        return if (location.isNotSetData()) {
            JwaWeatherLocation.createDefault()
        } else {
            location
        }
    }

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

    fun addReadTab(tabId: String) {
        val currentList = getReadTabHistory()

        // An id already in the history keeps its position and is not moved to the front. Example:
        // [a,b,c,d,e] plus f gives [f,a,b,c,d], while adding c leaves the list unchanged.
        if (!currentList.contains(tabId)) {
            val updatedList = ArrayList(currentList)
            updatedList.add(0, tabId) // 先頭に追加

            // 上位5件のみ保持
            val trimmedList = updatedList.subList(0, min(5, updatedList.size))

            putStringPref(PrefKey.KEY_READ_TAB_HISTORY, StringHelper.listToString(trimmedList))
        }
    }

    fun getNewUserTestIds(): List<String> {
        val str = getStringPref(PrefKey.KEY_RESOURCE_INFO_NEW_USER_TEST_IDS)
        if (str.isEmpty()) return emptyList()
        return ArrayList(str.split(","))
    }

    fun getStreamWidgetMap(): SparseArray<String?> {
        val widgetWidMapString = getStringPref(PrefKey.KEY_STREAM_WIDGET_WID_MAP)
        val widgetFidMapString = getStringPref(PrefKey.KEY_STREAM_WIDGET_FID_MAP)
        val streamWidgetFidForWidgetMap = SparseArray<String?>()
        // The two arrays are read as parallel lists: the Int at index i of the WID map is the key
        // for the string at index i of the FID map. An empty or unparsable string on either side
        // gives an empty map. A missing or bad element skips only its own pair.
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

    fun getStringPref(setting: SettingDefinition): String {
        val defaultValue = try {
            setting.initVal.toString()
        } catch (e: NumberFormatException) {
            AppLogger.logError(e)
            ""
        }
        // getString is typed nullable, and orEmpty keeps this method's result non-null.
        return sharedPreferences.getString(setting.key, defaultValue).orEmpty()
    }

    fun putStringPref(setting: SettingDefinition, value: String) {
        editor.putString(setting.key, value)
        editor.apply()
    }

    /**
     * initVal is parsed as the default value. A non-numeric initVal logs the error and the default
     * becomes 0. getLongPref does the same.
     */
    fun getIntPref(setting: SettingDefinition): Int {
        var v = 0
        try {
            v = Integer.parseInt(setting.initVal.toString())
        } catch (e: NumberFormatException) {
            AppLogger.logError(e)
        }

        return sharedPreferences.getInt(setting.key, v)
    }

    fun putIntPref(setting: SettingDefinition, value: Int) {
        editor.putInt(setting.key, value)
        editor.apply()
    }

    fun getLongPref(setting: NewsSuitePreferences.PrefKey): Long {
        var v: Long = 0
        try {
            v = java.lang.Long.parseLong(setting.initVal.toString())
        } catch (e: NumberFormatException) {
            AppLogger.logError(e)
        }

        return sharedPreferences.getLong(setting.key, v)
    }

    fun putLongPref(setting: NewsSuitePreferences.PrefKey, value: Long) {
        editor.putLong(setting.key, value)
        editor.apply()
    }

    /**
     * parseBoolean does not throw. It gives true only for "true" in any letter case, so every
     * other initVal makes the default false.
     */
    fun getBooleanPref(setting: SettingDefinition): Boolean {
        var b = false
        try {
            b = java.lang.Boolean.parseBoolean(setting.initVal.toString())
        } catch (e: NumberFormatException) {
            AppLogger.logError(e)
        }
        return sharedPreferences.getBoolean(setting.key, b)
    }

    fun putBooleanPref(setting: SettingDefinition, value: Boolean) {
        editor.putBoolean(setting.key, value)
        editor.apply()
    }

    val isTrialMode: Boolean
        get() = getBooleanPref(DeprecatedPrefKey.KEY_TRIAL_MODE)

    /**
     * APP_INITIALIZED is reported as an empty string. Any other stored status is returned as is.
     */
    fun getSetupStatus(): String {
        val str = getStringPref(PrefKey.KEY_SETUP_STATUS)
        return if (SetupStatus.APP_INITIALIZED.value.equals(str)) {
            ""
        } else {
            str
        }
    }

    fun setClusterId(clusterId: String) {
        putStringPref(PrefKey.KEY_USER_CLUSTER_ID, clusterId)
    }

    /**
     * Stored as text. NewsSuiteReleaseEnvironment.getWidgetUpdateInterval parses it with toInt, so
     * it should hold a decimal integer.
     */
    fun setWidgetUpdateInterval(interval: String) {
        putStringPref(PrefKey.KEY_WIDGET_UPDATE_INTERVAL, interval)
    }
}
