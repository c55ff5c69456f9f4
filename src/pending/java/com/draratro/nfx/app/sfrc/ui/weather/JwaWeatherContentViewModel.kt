/*
 * Builds the card list for a weather screen by merging a loaded forecast with ad areas. load
 * fetches the forecast for the saved location into weatherForecast. init seeds adsByPlace with an
 * empty map and fills adAreaStates from the ad manager's requests. contentItems is rebuilt when
 * either source changes, placing header, hourly, week and daily cards with up to four ad areas
 * after all but the last card and a footer at the end. adsByPlace fetches the ads again each time
 * isLoading emits.
 */
package com.draratro.nfx.app.sfrc.ui.weather

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ad.AdInfo
import com.draratro.nfx.app.sfrc.ad.AdManager
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.ui.notification.NotificationLog
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaItem
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState
import com.draratro.nfx.app.sfrc.ui.skim.CardElevation
import com.draratro.nfx.app.sfrc.ui.skim.SkimFooter
import com.draratro.nfx.app.sfrc.ui.skim.SkimFooterMode
import com.draratro.nfx.app.sfrc.ui.skim.SkimItem
import com.draratro.nfx.app.sfrc.ui.skim.SkimWeatherDailyItem
import com.draratro.nfx.app.sfrc.ui.skim.SkimWeatherHeaderItem
import com.draratro.nfx.app.sfrc.ui.skim.SkimWeatherHourlyItem
import com.draratro.nfx.app.sfrc.ui.skim.SkimWeatherWeekItem
import com.draratro.nfx.app.sfrc.weather.JwaWeatherForecastItem
import com.draratro.nfx.app.sfrc.weather.WeatherManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class JwaWeatherContentViewModel @Inject constructor(
    context: NewsSuiteApplication,
    savedStateHandle: SavedStateHandle,
    private val adManager: AdManager,
) : ViewModel() {

    /**
     * Falls back to an empty string when no "weather_location" was saved, and is passed unchanged
     * to getWeatherForecast.
     */
    val location: String = savedStateHandle.get<String>("weather_location") ?: ""

    val isLoading = MutableLiveData<Boolean>(false)

    /**
     * The layout reads only the keys placeKey:0 through placeKey:3, so entries under other keys
     * never reach the list.
     */
    val adAreaStates = mutableMapOf<String, AdAreaItem>()
    val adsByPlace = MediatorLiveData<Map<AdPlaceType, List<AdInfo>>>()

    val weatherForecast = MutableLiveData<JwaWeatherForecastItem?>()

    // Rebuilt whenever the forecast or the ads change, once both have a value
    val contentItems: LiveData<List<SkimItem>> = MediatorLiveData<List<SkimItem>>().apply {
        // Starting with an empty list keeps currentItems non-null, so the first combine can run.
        value = ArrayList<SkimItem>()

        listOf<LiveData<*>>(weatherForecast, adsByPlace).forEach {
            addSource(it) {
                val currentItems = value
                val weather = weatherForecast.value
                val ads = adsByPlace.value
                // Nothing is emitted until the forecast is non-null, which happens only after load
                // completes with a non-null result.
                if (currentItems != null && weather != null && ads != null) {
                    NotificationLog.debug(
                        JwaWeatherContentViewModel::class.java,
                        "#### >> combine data  ${this@JwaWeatherContentViewModel}"
                    )
                    val items = ArrayList<SkimItem>()
                    val response = weather.forecast
                    // A forecast item whose forecast is null produces an empty list rather than
                    // keeping the old one.
                    value = if (response == null) {
                        items.toList()
                    } else {
                        val elevation =
                            context.resources.getDimension(R.dimen.notification_elevation)

                        // ### 1st
                        items.add(SkimWeatherHeaderItem(response))

                        // ### 2nd
                        var position = 1

                        val placeKey = AdPlaceType.WEATHER_VIEW_INTERSPACE.adInfoKey
                        // apply mutates the stored AdAreaItem itself, so the same object and its
                        // state are reused on every rebuild.
                        adAreaStates["$placeKey:0"]?.apply {
                            this.index = position
                            this.elevation = CardElevation(elevation)
                            items.add(this)
                            position++
                        }

                        items += SkimWeatherHourlyItem(position, position, response)
                        position++

                        adAreaStates["$placeKey:1"]?.apply {
                            this.index = position
                            this.elevation = CardElevation(elevation)
                            items.add(this)
                            position++
                        }

                        items += SkimWeatherWeekItem(position, position, response)
                        position++

                        adAreaStates["$placeKey:2"]?.apply {
                            this.index = position
                            this.elevation = CardElevation(elevation)
                            items.add(this)
                            position++
                        }

                        items += SkimWeatherDailyItem(position, position, response)
                        position++

                        adAreaStates["$placeKey:3"]?.apply {
                            this.index = position
                            this.elevation = CardElevation(elevation)
                            items.add(this)
                            position++
                        }

                        // ### Footer
                        items += SkimFooter(position, position, 0, SkimFooterMode.FULL, "")

                        // Renumbers every item by its list index; this matches the counter above
                        // and also sets the header to 0.
                        items.forEachIndexed { i, it ->
                            it.position = i
                            it.index = i
                        }

                        items.toList()
                    }
                }
            }
        }
    }.distinctUntilChanged()

    init {
        // A non-null start lets contentItems combine before any ad refetch arrives.
        adsByPlace.value = emptyMap()
        adsByPlace.apply {
            removeSource(isLoading)
            // isLoading starts as false, so it emits once as soon as the mediator becomes active;
            // each emission refetches the ads and so triggers a rebuild.
            addSource(isLoading) {
                AdPlaceType.WEATHER_VIEW_INTERSPACE.let { placeType ->
                    val ads = adManager.getAdRequests(placeType, "jwa_weather_view", null)
                    adsByPlace.value = mapOf(placeType to ads)
                }
            }
        }

        // Within this class adAreaStates is filled only here, so the refetch on isLoading does not
        // add or replace ad areas.
        AdPlaceType.WEATHER_VIEW_INTERSPACE.let {
            updateAdStates(adManager.getAdRequests(it, "jwa_weather_view", null))
        }
    }

    /**
     * Returns the launched Job; viewModelScope runs on the main thread, so setting value here is
     * allowed and updates contentItems.
     */
    fun load(weatherManager: WeatherManager) = viewModelScope.launch {
        val weatherForecastItem = weatherManager.getWeatherForecast(location)
        weatherForecast.value = weatherForecastItem
    }

    fun updateAdStates(ads: List<AdInfo>) {
        ads.forEach {
            // An existing state is kept when the same key comes again, otherwise INITIAL is used;
            // the ad's index becomes both position and index.
            val state = adAreaStates[it.adAreaKey()]?.state ?: AdAreaState.INITIAL
            adAreaStates[it.adAreaKey()] = AdAreaItem(it.index, it.index, 0, it, state)
        }
    }
}
