/*
 * Settings screen for choosing the weather location: it lists the saved location history and lets
 * the user search for a place by typing its name. onCreatePreferences must run first, because it
 * creates the repository, logger, preferences and dialog launcher that every later method uses.
 * Tapping the region-input preference opens a text dialog. Its result starts a progress dialog and
 * a coroutine that asks WeatherRepository for matching places. Matches are kept in searchResults
 * and shown as labels in a city-selection dialog, whose LocationSelectCallback is given this
 * fragment.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ActivityLogger
import com.draratro.nfx.app.sfrc.activitylog.LogParam.RegisterWeatherFrom
import com.draratro.nfx.app.sfrc.ui.dialog.DialogCallback
import com.draratro.nfx.app.sfrc.ui.dialog.DialogCallbacks
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogLauncher
import com.draratro.nfx.app.sfrc.ui.dialog.InputTextDialogFragment
import com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialogFragment
import com.draratro.nfx.app.sfrc.ui.dialog.WeatherSelectCityDialogFragment
import com.draratro.nfx.app.sfrc.util.DebugLog
import com.draratro.nfx.app.sfrc.weather.WeatherLocationItem
import com.draratro.nfx.app.sfrc.weather.WeatherRepository
import com.draratro.nfx.app.sfrc.weather.toWeatherLocationList
import kotlinx.coroutines.launch

class WeatherLocationPreference : PreferenceFragmentCompat() {
    lateinit var weatherRepository: WeatherRepository

    lateinit var activityLogger: ActivityLogger
    lateinit var mPreferences: NewsSuitePreferences
    lateinit var mDialogLauncher: DialogLauncher
    /**
     * Filled from the latest search in the same order as the labels sent to the selection dialog,
     * so the label at position i describes searchResults[i].
     */
    var searchResults: List<WeatherLocationItem> = mutableListOf()
    /**
     * Reloaded from NewsSuitePreferences on each updateHistoryPreferences call; element 0 is shown
     * as the current place.
     */
    var historyLocations: List<WeatherLocationItem> = mutableListOf()
    /**
     * Set to SEARCH_TEXT once a text search returns matches, so the fragment records how the
     * location being registered was found.
     */
    var registerFrom = RegisterWeatherFrom.UNKNOWN

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        weatherRepository = WeatherRepository()
        activityLogger = ActivityLogger.getInstance(requireContext())
        mPreferences = NewsSuitePreferences.getInstance(requireContext())

        addPreferencesFromResource(R.xml.weather_location_preference)
        updateHistoryPreferences()
        registerFrom = RegisterWeatherFrom.UNKNOWN

        // The launcher is built here, not in onActivityCreated, because onCreatePreferences runs
        // from onCreate, which comes before onActivityCreated and its dismiss call.
        mDialogLauncher = DialogLauncher(requireActivity(), DialogCallbacks, null)
        // Runs right after the launcher is built, before any search in this instance can open a
        // city list.
        mDialogLauncher.dismiss(DialogID.WEATHER_SELECT_CITY)
    }

    /**
     * Adds one Preference per history entry after the first and never removes any, so each call
     * adds those entries to the screen again.
     */
    fun updateHistoryPreferences() {
        preferenceScreen.key = "preferences_screen_location"
        historyLocations =
            mPreferences.getWeatherLocationHistory().toWeatherLocationList().toList()
        var currentPlaceName = findPreference<Preference>("preferences_weather_category_history")
        // With no history the current-place summary shows the "no setting" text; otherwise the
        // entry at index 0 writes it below.
        if (historyLocations.isEmpty() && currentPlaceName != null) {
            currentPlaceName.summary = String.format(
                getString(R.string.menu_weather_place_history_current),
                getString(R.string.menu_weather_place_no_setting)
            )
        }
        // The first history entry is the current place; the rest become clickable items
        historyLocations.forEachIndexed { index, it ->
            val placeName = "${it.name}/${it.country}(${it.administrativeArea})"
            if (index == 0) {
                currentPlaceName?.summary = String.format(
                    getString(R.string.menu_weather_place_history_current),
                    placeName
                )
            } else {
                // Every history item shares the same key, so each click is told apart only by the
                // item and label held in its own HistoryItemClickListener.
                val newPreference = Preference(requireContext())
                newPreference.key ="preferences_weather_location_history_item"
                newPreference.summary = placeName
                preferenceScreen.addPreference(newPreference)
                newPreference.onPreferenceClickListener = HistoryItemClickListener(this, it, placeName)
            }
        }
    }

    fun showToast(text: CharSequence, duration: Int) {
        activity?.let { Toast.makeText(it, text, duration).show() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Closes a progress dialog left open before the activity was recreated, so it does not
        // stay on screen after the search coroutine is gone.
        mDialogLauncher.dismiss(DialogID.PROGRESS)
        super.onActivityCreated(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        (activity as SettingsActivity).x()?.c(true)
        activity?.setTitle(R.string.menu_weather_place)
    }

    /**
     * Only the region-input key is handled, but true is returned for every key, so no click
     * reaches the default handling.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        DebugLog.d(this, "onPreferenceTreeClick() preference = ${preference.key}")
        when (preference.key) {
            "preferences_weather_input_region" -> {
                mDialogLauncher.show(InputTextDialogFragment(), DialogID.WEATHER_INPUT_CITY, true,
                    null, object : DialogCallback() {
                        override fun onDialogResult(id:DialogID, requestCode: Int, args: Bundle?) {
                            // Nothing happens when the dialog returns no args or no "input_text"
                            // string.
                            args?.getString("input_text")?.let { editText ->

                                ProgressDialogFragment.show(mDialogLauncher, R.string.progress_retrieve, true, object : DialogCallback() {
                                    // The progress dialog's own result is ignored; it is closed
                                    // from the coroutine once the repository call returns.
                                    override fun onDialogResult(id: DialogID, requestCode: Int, args: Bundle?) {}
                                })
                                // Runs on the fragment's lifecycleScope, so the search is
                                // cancelled if the fragment is destroyed.
                                lifecycleScope.launch {
                                    DebugLog.e(WeatherLocationPreference::class.java, "call")
                                    val list = weatherRepository.getWeatherLocationInfo(requireContext(), editText)
                                    DebugLog.e(WeatherLocationPreference::class.java, "result $list")
                                    // The progress dialog is closed before the result is checked,
                                    // so it closes for both an empty and a non-empty list.
                                    ProgressDialogFragment.dismiss(mDialogLauncher)
                                    if (list.isNotEmpty()) {
                                        // Results are stored and the dialog shown only while the
                                        // fragment is still attached to an activity.
                                        activity?.let {
                                            registerFrom = RegisterWeatherFrom.SEARCH_TEXT
                                            searchResults = list.toList()
                                            DebugLog.d(this@WeatherLocationPreference, list.toString())

                                            if (list.isNotEmpty()) {
                                                // A label is the name plus the area in brackets when
                                                // the area is not empty: name "X" with area "Y"
                                                // gives "X(Y)"; an empty area gives just "X".
                                                val keys = list.map { item ->
                                                    var itemText = item.name
                                                    if (item.administrativeArea.isNotEmpty()) {
                                                        itemText = itemText + "(${item.administrativeArea})"
                                                    }
                                                    itemText
                                                }.toList()
                                                mDialogLauncher.show(WeatherSelectCityDialogFragment(),
                                                    DialogID.WEATHER_SELECT_CITY, false,
                                                    Bundle().apply {
                                                        // The labels go to the dialog as a string list under
                                                        // "weather_region_list", in the same order as
                                                        // searchResults.
                                                        putStringArrayList("weather_region_list", ArrayList(keys))
                                                    },
                                                    LocationSelectCallback(this@WeatherLocationPreference)
                                                )
                                            } else {
                                                if (editText.isNotEmpty()) {
                                                    showToast(String.format(getString(R.string.error_weather_no_candidate_place_opt), editText), Toast.LENGTH_LONG)
                                                } else {
                                                    activity?.let { Toast.makeText(it, R.string.error_weather_no_candidate_place, Toast.LENGTH_LONG).show() }
                                                }
                                            }
                                        }
                                    } else {
                                        // An empty result list is reported with the
                                        // failed-to-get-position message.
                                        activity?.let {
                                            Toast.makeText(it, R.string.error_weather_fail_to_get_position, Toast.LENGTH_LONG).show()
                                        }
                                    }
                                }
                            }
                        }
                    }
                )
            }
        }
        return true
    }


    companion object {
        val DEFAULT_REQUEST_CODE = 0;
    }
}
