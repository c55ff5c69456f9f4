/*
 * Holds the weather screen's state: the tab list built from the two saved weather locations, the
 * current forecast and the footer ad's state. buildTabs runs on creation and can be called again
 * to rebuild the tabs from preferences. It publishes them through a state flow and posts a view
 * log only when a location name differs from the previous build. onFooterAdResult turns an ad load
 * result into a bound or error state for the footer.
 */
package com.draratro.nfx.app.sfrc.ui.weather

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.ad.AdLoadRequest
import com.draratro.nfx.app.sfrc.ad.AdManager
import com.draratro.nfx.app.sfrc.ad.AdResponse
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState
import com.draratro.nfx.app.sfrc.weather.JwaWeatherForecastResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import app.activitylog.tasks.ActivityLogManager
import app.activitylog.tasks.PairLogTask

@HiltViewModel
class WeatherViewModel @Inject constructor(
    context: NewsSuiteApplication,
    savedStateHandle: SavedStateHandle,
    private val preferences: NewsSuitePreferences,
    val adManager: AdManager,
    private val logClient: ActivityLogManager
) : ViewModel() {

    /**
     * Kept private so only buildTabs replaces the list; observers read it through tabs.
     */
    private val locationFlow = MutableStateFlow<List<WeatherTab>>(listOf())
    val tabs: kotlinx.coroutines.flow.StateFlow<List<WeatherTab>> get() = locationFlow

    val weatherItemInfo = MutableLiveData<JwaWeatherForecastResponse?>(null)

    val footerAd = MutableLiveData<WeatherAdState?>(null)

    /**
     * Location names seen by the previous buildTabs, used to decide whether a rebuild should be
     * logged.
     */
    private var cityName: String = ""
    private var otherLocationName: String = ""

    init {
        buildTabs()
    }

    /**
     * Always yields exactly three tabs in order: the first location, then the second location or a
     * not-set placeholder, then the settings tab. For example, names A and B followed by A and C
     * post one log on the second call, while a third call with A and C only re-emits the list.
     */
    fun buildTabs() {
        val tabs = mutableListOf<WeatherTab>()
        var updated = false   // LOG

        val city = preferences.getWeatherLocation1()
        if (city.name != cityName) {
            cityName = city.name
            updated = true
        }
        tabs.add(
            WeatherTab(index = 0, type = WeatherTabType.CITY, location = city)
        )
        val second = preferences.getWeatherLocation2()
        // When no second location is set, otherLocationName keeps its old value, so only the first
        // location's name can trigger a log.
        if (second.isNotSetData) {
            tabs.add(
                WeatherTab(
                    index = 1,
                    type = WeatherTabType.NOT_SET_DATA, location = null
                )
            )
        } else {
            if (second.name != otherLocationName) {
                otherLocationName = second.name
                updated = true
            }
            tabs.add(
                WeatherTab(index = 1, type = WeatherTabType.CITY, location = second)
            )
        }
        tabs.add(
            WeatherTab(
                index = 2,
                type = WeatherTabType.SETTING, location = null
            )
        )
        // The list is emitted on every call, before the log check, so observers see it even when
        // nothing changed.
        locationFlow.value = tabs
        if (!updated) return

        val v1 = city.locationForLog
        val v2 = second.locationForLog
        // Both locations' log values are sent, the second one even when it is not set.
        logClient.postLogTask(LogEvent.SHOW_JWA_WEATHER_VIEW, PairLogTask(2, v1, v2, logClient, LogEvent.SHOW_JWA_WEATHER_VIEW))
    }

    /** The footer ad's load result: its area is bound when an ad came, else in error. */
    fun onFooterAdResult(adRequest: AdLoadRequest, response: AdResponse) {
        if (response.hasAdView()) {
            // Only a response that carries an ad view is marked handled. postValue delivers each
            // state on the main thread, so this can be called from a background ad callback.
            response.isHandled = true
            footerAd.postValue(WeatherAdState(0, 0, adRequest, AdAreaState.BOUND, response))
        } else {
            footerAd.postValue(WeatherAdState(0, 0, adRequest, AdAreaState.ERROR, response))
        }
    }
}
