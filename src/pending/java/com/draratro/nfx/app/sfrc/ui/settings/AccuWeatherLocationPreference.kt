/*
 * Lets the user choose a weather location, either from stored history or by searching a typed city
 * name, and returns the choice to the host activity. p0 inflates the XML, builds the history rows
 * and creates dialogLauncher, so it must run before any click or dialog handling. A click on the
 * input item opens InputCityDialogFragment; its text is searched through AccuWeatherRepository in
 * a coroutine, and the matches are kept in searchResults and listed in SelectCityDialogFragment.
 * Choosing a history row or a listed city puts a WeatherLocationSelectResult with ResultCode.NEXT
 * into an Intent, sets RESULT_OK and finishes the activity.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import com.draratro.nfx.app.sfrc.AppPreferences
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam.RegisterWeatherFrom
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogLauncher
import com.draratro.nfx.app.sfrc.ui.dialog.InputCityDialogFragment
import com.draratro.nfx.app.sfrc.ui.dialog.SelectCityDialogFragment
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.weather.AccuWeatherLocationItem
import com.draratro.nfx.app.sfrc.weather.AccuWeatherRepository
import com.draratro.nfx.app.sfrc.weather.toWeatherLocationList
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.LogClient

class AccuWeatherLocationPreference : BaseAccuWeatherLocationPreference() {

    @Inject
    lateinit var weatherRepository: AccuWeatherRepository

    @Inject
    lateinit var preferences: AppPreferences

    /**
     * This is not injected. It is created in p0, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialogLauncher: DialogLauncher

    @Inject
    lateinit var logClient: LogClient

    // 都市検索結果
    private var searchResults: List<AccuWeatherLocationItem> = mutableListOf()

    // 地域設定の履歴
    private var locationHistory: List<AccuWeatherLocationItem> = mutableListOf()

    // 何経由で地域が設定されたか
    private var registerFrom: RegisterWeatherFrom = RegisterWeatherFrom.UNKNOWN

    override fun I() {
        // Closes the progress dialog before delegating, which depends on dialogLauncher having
        // been set in p0.
        dialogLauncher.dismiss(DialogID.PROGRESS)

        super.I()
    }

    override fun onStart() {
        super.onStart()
        (activity as SettingsActivity).A()?.p(true)
        activity?.setTitle(R.string.settings_weather_location_title)
    }

    override fun p0() {
        addPreferencesFromResource(R.xml.accuweather_location_preferences)

        // 設定情報の読み込み
        loadLocationHistory()

        dialogLauncher = DialogLauncher(requireActivity())
        // Closes any select-city dialog the launcher still tracks at the time this screen is
        // built.
        dialogLauncher.dismiss(DialogID.WEATHER_SELECT_CITY)
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        AppLogger.debug(this, "onPreferenceTreeClick() preference = ${preference.key}")

        // ◆ 設定項目による処理
        when (preference.key) {
            // 地域（都市）選択
            KEY_WEATHER_INPUT_REGION -> {
                dialogLauncher.show(InputCityDialogFragment(), DialogID.WEATHER_INPUT_CITY, true, null) {
                    // Only a non-null KEY_INPUT_TEXT starts a search; an empty string still goes
                    // through.
                    it.getString(InputCityDialogFragment.KEY_INPUT_TEXT)?.let { onDialogResult(it) }
                }
            }
        }

        // Every click is reported as handled, whatever its key.
        return true
    }

    private fun loadLocationHistory() {
        c0.g.w("preferences_screen_location")

        // The stored history string is decoded into the list of past locations, in stored order.
        locationHistory =
            preferences.getString(PrefKey.KEY_WEATHER_LOCATION_HISTORY).toWeatherLocationList().toMutableList()
        val headerItem = findPreference<Preference>(KEY_WEATHER_CATEGORY_HISTORY)

        // With no history, the header gets the this_region text filled with the history label.
        // Otherwise the loop below fills it from the first entry.
        if (locationHistory.isEmpty() && headerItem != null) {
            headerItem.x(String.format(getString(R.string.this_region), getString(R.string.history)))
        }

        // Entry 0 only feeds the header text, and each later entry becomes a new clickable row.
        // For history [A, B, C] the header shows A and two rows are added for B and C, each
        // labelled name/country(area), e.g. Osaka/Japan(Osaka).
        for ((ix, locationInfo) in locationHistory.withIndex()) {
            val locationStr: String =
                locationInfo.name + "/" + locationInfo.country + "(" + locationInfo.administrativeArea + ")"

            if (ix == 0) {
                headerItem?.x(String.format(getString(R.string.this_region), locationStr))
            } else {
                val addPref =
                    Preference(requireContext(), null).apply {
                        // Every added row shares this same key, so rows are told apart only by the
                        // locationInfo their listener captures.
                        key = KEY_WEATHER_LOCATION_HISTORY
                        x(locationStr)
                        c0.g.D(this@apply)
                    }

                // 項目がクリックされたときはすぐ閉じるようにする
                addPref.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    // 設定選択変更
                    c0.g.e(locationInfo)

                    // The result carries the formatted history label, whereas a search result
                    // carries only the city name.
                    val data =
                        Intent()
                            .putExtras(
                                WeatherLocationSelectResult.create(
                                    ResultCode.NEXT,
                                    locationStr,
                                    locationInfo.code
                                )
                            )
                    // The result must be set before finish to reach the host. Returning true below
                    // marks the click as handled.
                    requireActivity().setResult(Activity.RESULT_OK, data)
                    requireActivity().finish()

                    true
                }
            }
        }
    }

    private fun onDialogResult(inputText: String) {
        // Runs in lifecycleScope, so the search is cancelled if the fragment's lifecycle is
        // destroyed. The local searchResults shadows the field until it is copied in below.
        lifecycleScope.launch {
            var searchResults = weatherRepository.getWeatherLocationInfo(requireContext(), inputText)
            // The progress dialog is dismissed whether or not the search found anything.
            dialogLauncher.dismiss(DialogID.PROGRESS)

            if (searchResults.isNotEmpty()) {
                val act: Activity? = activity

                // If the fragment has lost its activity, the results are dropped silently.
                if (act != null) {
                    registerFrom = RegisterWeatherFrom.SEARCH_TEXT

                    // Activity が存在すれば、選択リスト表示
                    this@AccuWeatherLocationPreference.searchResults = searchResults.toMutableList()

                    if (searchResults.isNotEmpty()) {
                        // Labels follow result order, so a picked position maps straight back to
                        // searchResults. A result with name Springfield and area Illinois shows as
                        // Springfield(Illinois), and one with an empty area shows just its name.
                        val locationList = searchResults.mapTo(ArrayList()) {
                            var str = it.name
                            if (it.administrativeArea.isNotEmpty()) {
                                str += "(${it.administrativeArea})"
                            }
                            str
                        }
                        val bundle = Bundle()
                        bundle.putStringArrayList("weather_region_list", locationList)
                        dialogLauncher.show(
                            SelectCityDialogFragment(),
                            DialogID.WEATHER_SELECT_CITY,
                            false,
                            bundle
                        ) {
                            // 設定選択
                            if (it.getInt(SelectCityDialogFragment.KEY_SELECT_POSITION, -1) <
                                this@AccuWeatherLocationPreference.searchResults.count()
                            ) {
                                // Uses the position from the dialog's result bundle to pick the
                                // matching stored result.
                                val resultSearchLocation =
                                    this@AccuWeatherLocationPreference.searchResults[
                                        it.getInt(SelectCityDialogFragment.KEY_SELECT_POSITION, -1)
                                    ]

                                c0.g.e(resultSearchLocation)

                                val data =
                                    Intent()
                                        .putExtras(
                                            WeatherLocationSelectResult.create(
                                                ResultCode.NEXT,
                                                resultSearchLocation.name,
                                                resultSearchLocation.code
                                            )
                                        )
                                // Ends the screen with RESULT_OK and the chosen city's name and
                                // code.
                                requireActivity().setResult(Activity.RESULT_OK, data)
                                requireActivity().finish()
                            }
                        }
                    } else /* searchResults.isEmpty() */ {
                        if (inputText.isNotEmpty()) {
                            Toast.makeText(
                                act,
                                "${getString(R.string.wl_ac_007)}".format(inputText),
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            Toast.makeText(act, R.string.wl_ac_006, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            } else /* searchResults.isEmpty() */ {
                // When there are no matches, a toast is shown only while the fragment is still
                // attached.
                activity?.let { Toast.makeText(it, R.string.wl_ac_005, Toast.LENGTH_LONG).show() }
            }
        }
    }

    companion object {
        const val KEY_WEATHER_LOCATION_HISTORY = "preferences_weather_location_history_item"
        const val KEY_WEATHER_CATEGORY_HISTORY = "preferences_weather_category_history"
        const val KEY_WEATHER_INPUT_REGION = "preferences_weather_input_region"
    }
}
