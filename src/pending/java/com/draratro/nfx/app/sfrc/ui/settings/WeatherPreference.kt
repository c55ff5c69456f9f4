package com.draratro.nfx.app.sfrc.ui.settings

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.draratro.nfx.app.sfrc.Environment
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.Preferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ActivityLogClient
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.SelectTemperatureLogAction
import com.draratro.nfx.app.sfrc.campaign.CampaignCondition
import com.draratro.nfx.app.sfrc.campaign.CampaignManager
import com.draratro.nfx.app.sfrc.weather.toWeatherLocationList
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger
import tracking.Tracker

@AndroidEntryPoint
class WeatherPreference : PreferenceFragmentCompat(), Preference.OnPreferenceChangeListener {

    @Inject
    lateinit var environment: Environment
    @Inject
    lateinit var preferences: Preferences
    @Inject
    lateinit var logClient: ActivityLogClient
    @Inject
    lateinit var campaignManager: CampaignManager

    private var placePreference: Preference? = null
    private var jwaLocation1Preference: Preference? = null
    private var jwaLocation2Preference: Preference? = null
    private var jwaNotificationPreference: Preference? = null
    private lateinit var navController: NavController

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.weather_preference)
        // The hard cast throws if there is no activity or if settings_container does not hold a
        // NavHostFragment.
        val host = activity?.supportFragmentManager?.findFragmentById(R.id.settings_container) as NavHostFragment
        navController = host.navController

        Tracker.track("preferences_screen_weather")
        jwaLocation1Preference = findPreference("preferences_jwa_weather_1")
        jwaLocation2Preference = findPreference("preferences_jwa_weather_2")
        jwaNotificationPreference = findPreference("preferences_jwa_weather_notification")
        placePreference = findPreference("preferences_weather_place")
        val temperature = findPreference<ListPreference>("preferences_weather_temperature_unit")
        temperature?.let {
            // Registered so that onPreferenceChange keeps the summary in step with the chosen
            // unit.
            it.onPreferenceChangeListener = this
            val value = it.value
            if (value.isNullOrEmpty()) {
                val baseValue = getString(R.string.menu_weather_place_history_current)
                // The base string is a format with one placeholder, filled with the "no setting"
                // text.
                it.summary = String.format(baseValue, getString(R.string.menu_weather_place_no_setting))
            } else {
                // The stored value must be one of the entry values; findIndexOfValue returns -1
                // for any other value.
                it.summary = it.entries[it.findIndexOfValue(value)]
            }
        }

        // Availability is checked inside a coroutine, so the enabled states are set after the
        // preferences are built. JWA takes priority over AccuWeather; when neither is available,
        // every weather preference is disabled.
        lifecycleScope.launch {
            if (environment.isJwaWeatherAvailable()) {
                placePreference?.isEnabled = false
                temperature?.isEnabled = false
                jwaLocation1Preference?.isEnabled = true
                jwaLocation2Preference?.isEnabled = true
                jwaNotificationPreference?.isEnabled = true
            } else if (environment.isAccuWeatherAvailable()) {
                placePreference?.isEnabled = true
                temperature?.isEnabled = true
                jwaLocation1Preference?.isEnabled = false
                jwaLocation2Preference?.isEnabled = false
                jwaNotificationPreference?.isEnabled = false
            } else {
                placePreference?.isEnabled = false
                temperature?.isEnabled = false
                jwaLocation1Preference?.isEnabled = false
                jwaLocation2Preference?.isEnabled = false
                jwaNotificationPreference?.isEnabled = false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The campaign check runs once per fragment creation, not on every resume.
        activity?.let { campaignManager.saveUserCondition(CampaignCondition.CONFIRM_WEATHER_SETTINGS, it) }
    }

    /**
     * Summaries are refreshed here rather than in onCreatePreferences, so locations picked on the
     * destination screens show up when returning.
     */
    override fun onResume() {
        super.onResume()
        (activity as SettingsActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as SettingsActivity).setTitle(R.string.menu_weather)

        // jwa
        val jwaLocation1 = preferences.jwaWeatherLocation1
        jwaLocation1Preference?.let { preference ->
            when {
                // An empty name means no location is set for this slot.
                jwaLocation1.name.isEmpty() -> preference.summary = NewsSuiteApplication.getTContext()
                        .getString(R.string.menu_weather_place_no_setting)
                else -> preference.summary = jwaLocation1.name
            }
        }
        val jwaLocation2 = preferences.jwaWeatherLocation2
        jwaLocation2Preference?.let { preference ->
            when {
                jwaLocation2.name.isEmpty() -> preference.summary = NewsSuiteApplication.getTContext()
                        .getString(R.string.menu_weather_place_no_setting)
                else -> preference.summary = jwaLocation2.name
            }
        }

        // Accu
        val locations = preferences.accuWeatherLocationResponse.toWeatherLocationList()
        // Only the first stored location is shown. When the list is empty, the summary is left
        // unchanged.
        locations.getOrNull(0)?.let {
            when {
                // With both parts present, name "Springfield", country "US" and area "IL" give
                // "Springfield/US(IL)". If either part is missing, only the name is shown.
                it.administrativeArea.isEmpty() || it.country.isEmpty() -> placePreference?.summary = it.name
                else -> placePreference?.summary = "${it.name}/${it.country}(${it.administrativeArea})"
            }
        }
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        Logger.i(this, "onPreferenceChange() preference = ${preference.key}")
        when (preference.key) {
            "preferences_weather_temperature_unit" -> {
                val listPreference = preference as ListPreference
                // The list preference delivers its value as a String. The same index sets the
                // summary and is sent to the log.
                val index = listPreference.findIndexOfValue(newValue as String)
                listPreference.summary = listPreference.entries[index]
                logClient.logEvent(
                    LogEvent.SELECT_WEATHER_TEMPERATURE_SETTING,
                    SelectTemperatureLogAction(
                        index,
                        3,
                        logClient,
                        LogEvent.SELECT_WEATHER_TEMPERATURE_SETTING
                    )
                )
            }
        }
        // Returning true lets the new unit be saved.
        return true
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        when (preference.key) {
            "preferences_jwa_weather_1" -> {
                navController.navigate(
                    ActionWeatherToJwaweatherLocation(
                        JwaWeatherLocationPreference.WeatherLocationSlot.WEATHER_LOCATION_1
                    )
                )
            }
            "preferences_jwa_weather_2" -> {
                navController.navigate(
                    ActionWeatherToJwaweatherLocation(
                        JwaWeatherLocationPreference.WeatherLocationSlot.WEATHER_LOCATION_2
                    )
                )
            }
            "preferences_jwa_weather_notification" -> {
                navController.navigate(ActionOnlyNavDirections(R.id.action_weather_to_weather_notification))
            }
            "preferences_weather_place" -> {
                // Navigation happens only while the fragment is attached.
                if (isAdded) {
                    navController.navigate(ActionOnlyNavDirections(R.id.action_weather_to_accuweather_location))
                }
            }
        }
        // Returning false leaves the click to the default preference handling, even after
        // navigating.
        return false
    }
}
