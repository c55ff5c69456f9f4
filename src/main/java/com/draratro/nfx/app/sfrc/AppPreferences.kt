package com.draratro.nfx.app.sfrc

import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTheme

/**
 * Typed access to the app's settings, implemented by NewsSuitePreferences. The short forms read and
 * write the same values as the *Pref methods.
 */
interface AppPreferences {
    fun getStringPref(setting: SettingDefinition): String
    fun putStringPref(setting: SettingDefinition, value: String)
    fun getIntPref(setting: SettingDefinition): Int
    fun putIntPref(setting: SettingDefinition, value: Int)
    fun getLongPref(setting: SettingDefinition): Long
    fun putLongPref(setting: SettingDefinition, value: Long)
    fun getBooleanPref(setting: SettingDefinition): Boolean
    fun putBooleanPref(setting: SettingDefinition, value: Boolean)
    fun getSetupStatus(): String
    fun getAppToken(): String
    fun isTrialMode(): Boolean
    fun getTheme(): NewsSuiteTheme

    fun theme(): NewsSuiteTheme = getTheme()
    fun currentTheme(): NewsSuiteTheme = getTheme()

    fun getString(setting: SettingDefinition): String = getStringPref(setting)
    fun putString(setting: SettingDefinition, value: String) = putStringPref(setting, value)
    fun setString(setting: SettingDefinition, value: String) = putStringPref(setting, value)
    fun getInt(setting: SettingDefinition): Int = getIntPref(setting)
    fun putInt(setting: SettingDefinition, value: Int) = putIntPref(setting, value)
    fun setIntPref(setting: SettingDefinition, value: Int) = putIntPref(setting, value)
    fun getLong(setting: SettingDefinition): Long = getLongPref(setting)
    fun putLong(setting: SettingDefinition, value: Long) = putLongPref(setting, value)
    fun setLong(setting: SettingDefinition, value: Long) = putLongPref(setting, value)
    fun getBoolean(setting: SettingDefinition): Boolean = getBooleanPref(setting)
    fun putBoolean(setting: SettingDefinition, value: Boolean) = putBooleanPref(setting, value)
    fun setBoolean(setting: SettingDefinition, value: Boolean) = putBooleanPref(setting, value)
    fun setBooleanPref(setting: SettingDefinition, value: Boolean) = putBooleanPref(setting, value)
}

/** The settings as the compose screens and read referrers name them. */
interface PreferenceStore : AppPreferences

/** The settings as the settings screens name them. */
interface Preferences : AppPreferences

/** The settings as the application names them. */
interface AppSharedPreference : AppPreferences
