/*
 * Builds the weather settings screen from an XML resource and switches between two sets of
 * entries: the JWA location and notification entries, or the place and temperature-unit entries.
 * Which set is enabled depends on which weather function the account repository reports as ready.
 * Summaries are refreshed from stored locations on every resume, so values chosen on the screens
 * this fragment navigates to appear when the user returns. The NavController is captured in
 * onCreatePreferences and later used by onPreferenceTreeClick, so clicks depend on that setup
 * having run.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.common.FunctionInfo
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.weather.WeatherManager.WeatherLocationSlot
import com.draratro.nfx.app.sfrc.R
import app.activitylog.tasks.ActivityLogManager
import app.activitylog.tasks.IndexLogTask
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.campaign.CampaignCondition
import com.draratro.nfx.app.sfrc.campaign.CampaignManager
import com.draratro.nfx.app.sfrc.weather.toWeatherLocationList
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import com.draratro.nfx.app.sfrc.util.AppLogger

@AndroidEntryPoint
class WeatherPreference : BasePreferenceFragment(), Preference.OnPreferenceChangeListener {

    @Inject
    lateinit var accountRepository: AccountRepository
    @Inject
    lateinit var preferences: NewsSuitePreferences
    @Inject
    lateinit var logClient: ActivityLogManager
    @Inject
    lateinit var campaignManager: CampaignManager

    private var placePreference: Preference? = null
    private var jwaLocation1Preference: Preference? = null
    private var jwaLocation2Preference: Preference? = null
    private var jwaNotificationPreference: Preference? = null
    /**
     * Assigned in onCreatePreferences and read only in onPreferenceTreeClick.
     */
    private lateinit var navController: NavController

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.weather_preference)
        // Requires the hosting activity to hold a NavHostFragment in settings_container; the
        // non-null cast throws if the activity or that fragment is absent.
        val host = activity?.supportFragmentManager?.findFragmentById(R.id.settings_container) as NavHostFragment
        navController = host.navController

        jwaLocation1Preference = findPreference("preferences_jwa_weather_1")
        jwaLocation2Preference = findPreference("preferences_jwa_weather_2")
        jwaNotificationPreference = findPreference("preferences_jwa_weather_notification")
        placePreference = findPreference("preferences_weather_place")
        val temperature = findPreference<ListPreference>("preferences_weather_temperature_unit")
        temperature?.let {
            it.onPreferenceChangeListener = this
            val value = it.value
            // With no stored unit, the summary is the history format string filled with the "no
            // setting" text instead of a list entry.
            if (value.isNullOrEmpty()) {
                val baseValue = getString(R.string.menu_weather_place_history_current)
                it.summary = String.format(baseValue, getString(R.string.menu_weather_place_no_setting))
            } else {
                // Shows the readable entry label that sits at the same index as the stored value.
                it.summary = it.entries[it.findIndexOfValue(value)]
            }
        }

        // Enabled states are applied asynchronously after the hierarchy is built. JWA is checked
        // first, so when both functions are ready only the JWA entries are enabled and the place
        // and temperature entries stay disabled.
        lifecycleScope.launch {
            if (accountRepository.isFunctionReady(FunctionInfo.JWA_WEATHER)) {
                placePreference?.isEnabled = false
                temperature?.isEnabled = false
                jwaLocation1Preference?.isEnabled = true
                jwaLocation2Preference?.isEnabled = true
                jwaNotificationPreference?.isEnabled = true
            } else if (accountRepository.isFunctionReady(FunctionInfo.WEATHER)) {
                placePreference?.isEnabled = true
                temperature?.isEnabled = true
                jwaLocation1Preference?.isEnabled = false
                jwaLocation2Preference?.isEnabled = false
                jwaNotificationPreference?.isEnabled = false
            } else {
                // Neither function is ready, so all five entries are disabled.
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
        // Records the campaign condition on every creation of this fragment, but only while it is
        // attached to an activity.
        activity?.let { campaignManager.saveUserCondition(CampaignCondition.CONFIRM_WEATHER_SETTINGS, it) }
    }

    override fun onResume() {
        super.onResume()
        (activity as SettingsActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as SettingsActivity).setTitle(R.string.menu_weather)

        // jwa
        val jwaLocation1 = preferences.getWeatherLocation1()
        jwaLocation1Preference?.let { preference ->
            when {
                // A stored location with an empty name is shown as "no setting" rather than as a
                // blank summary.
                jwaLocation1.name.isEmpty() -> preference.summary = getString(R.string.menu_weather_place_no_setting)
                else -> preference.summary = jwaLocation1.name
            }
        }
        val jwaLocation2 = preferences.getWeatherLocation2()
        jwaLocation2Preference?.let { preference ->
            when {
                jwaLocation2.name.isEmpty() -> preference.summary = getString(R.string.menu_weather_place_no_setting)
                else -> preference.summary = jwaLocation2.name
            }
        }

        // Accu
        val locations = preferences.getStringPref(NewsSuitePreferences.PrefKey.KEY_WEATHER_LOCATION_HISTORY).toWeatherLocationList()
        // Only the first history entry is shown. An empty history leaves the place summary
        // unchanged.
        locations.getOrNull(0)?.let {
            when {
                // If either the area or the country is missing, only the name is shown. For
                // example, a name of Osaka with the country Japan and the area Kansai gives
                // "Osaka/Japan(Kansai)".
                it.administrativeArea.isEmpty() || it.country.isEmpty() -> placePreference?.summary = it.name
                else -> placePreference?.summary = "${it.name}/${it.country}(${it.administrativeArea})"
            }
        }
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        AppLogger.info(this, "onPreferenceChange() preference = ${preference.key}")
        when (preference.key) {
            "preferences_weather_temperature_unit" -> {
                val listPreference = preference as ListPreference
                // The summary is updated from the incoming value because this runs before the new
                // value is saved.
                val index = listPreference.findIndexOfValue(newValue as String)
                listPreference.summary = listPreference.entries[index]
                // Logs the position of the chosen unit in the entry list.
                logClient.logEvent(
                    LogEvent.SELECT_WEATHER_TEMPERATURE_SETTING,
                    IndexLogTask(
                        index,
                        logClient,
                        LogEvent.SELECT_WEATHER_TEMPERATURE_SETTING,
                        3
                    )
                )
            }
        }
        // Returning true lets the preference persist the new value.
        return true
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // Each key maps to one destination; unknown keys do nothing here.
        when (preference.key) {
            "preferences_jwa_weather_1" -> {
                // The slot tells the location screen which of the two stored JWA locations to
                // edit.
                navController.navigate(
                    ActionSettingToWeatherLocation(WeatherLocationSlot.WEATHER_LOCATION_1, false)
                )
            }
            "preferences_jwa_weather_2" -> {
                navController.navigate(
                    ActionSettingToWeatherLocation(WeatherLocationSlot.WEATHER_LOCATION_2, false)
                )
            }
            "preferences_jwa_weather_notification" -> {
                navController.navigate(ActionOnlyNavDirections(R.id.action_weather_to_weather_notification))
            }
            "preferences_weather_place" -> {
                // Navigation is skipped when the fragment is no longer attached.
                if (isAdded) {
                    navController.navigate(ActionOnlyNavDirections(R.id.action_weather_to_accuweather_location))
                }
            }
        }
        // Returning false reports the click as unhandled even after navigating.
        return false
    }
}
