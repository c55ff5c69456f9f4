/*
 * Shows a settings screen with two weather notification checkboxes loaded from an XML resource,
 * each checked from AppPreferences when the screen is built. The fragment listens to both, so
 * every toggle goes through onPreferenceChange, which only checks the value's type.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import com.draratro.nfx.app.sfrc.AppPreferences
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.util.AppLogger

class WeatherNotificationPreference : BasePreferenceFragment(), Preference.OnPreferenceChangeListener {

    /**
     * Must be assigned before onCreatePreferences runs, or reading it throws.
     */
    lateinit var preferences: AppPreferences

    override fun onStart() {
        super.onStart()
        activity?.setTitle(R.string.gnavi_dd_text_settings_weather_summary)

        // Assumes the host is SettingsActivity; any other host makes this cast throw.
        val activity = activity as SettingsActivity
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onPreferenceChange(
        preference: Preference,
        newValue: Any
    ): Boolean {
        AppLogger.log(this, "onPreferenceChange() preference = " + preference.key)
        if (newValue is Boolean) {
            // Either key is accepted without further handling.
            when (preference.key) {
                PrefKey.KEY_WEATHER_NOTIFICATION_ENABLE_FIRST.key -> {
                }
                PrefKey.KEY_WEATHER_NOTIFICATION_ENABLE_SECOND.key -> {
                }
            }
        } else {
            // Returning false tells the preference framework to drop the change, so a non-Boolean
            // value is never saved.
            return false
        }
        return true
    }

    override fun onCreatePreferences() {
        addPreferencesFromResource(R.xml.pref_weather_notification)

        PrefKey.KEY_WEATHER_NOTIFICATION_ENABLE_FIRST.let {
            val check = findPreference<CheckBoxPreference>(it.key)
            // When the XML lacks this key, findPreference gives null and these two lines do
            // nothing.
            check?.isChecked = preferences.getBoolean(it)
            check?.onPreferenceChangeListener = this
        }

        PrefKey.KEY_WEATHER_NOTIFICATION_ENABLE_SECOND.let {
            val check = findPreference<CheckBoxPreference>(it.key)
            check?.isChecked = preferences.getBoolean(it)
            check?.onPreferenceChangeListener = this
        }
    }
}
