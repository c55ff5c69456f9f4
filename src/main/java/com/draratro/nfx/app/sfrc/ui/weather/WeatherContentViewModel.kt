/*
 * Holds the forecast and interspace ads for one JWA location and merges them into one tab's list.
 * load fetches the forecast into reloadSignal while isLoading brackets the fetch. contents
 * rebuilds through CategoryListBuilder when reloadSignal or adStates changes. Initializers and
 * init run in declaration order, so reloadSignal and adStates must stay above contents.
 */
package com.draratro.nfx.app.sfrc.ui.weather

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope

import app.tls.AppEntryPoint

import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.ad.AdLoadRequest
import com.draratro.nfx.app.sfrc.ad.AdManager
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.ui.category.CategoryListBuilder
import com.draratro.nfx.app.sfrc.ui.category.LiveDataFunctionObserver
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState
import com.draratro.nfx.app.sfrc.weather.JwaWeatherForecastItem
import com.draratro.nfx.app.sfrc.weather.JwaWeatherLocation
import com.draratro.nfx.app.sfrc.weather.WeatherManager


import dagger.hilt.EntryPoints
import kotlinx.coroutines.launch

class WeatherContentViewModel(
    val location: JwaWeatherLocation
) : ViewModel() {

    val isLoading: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)

    val adRepository: AdManager =
        (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2)
            .adManager.get() as AdManager

    val adStateMap = LinkedHashMap<String, WeatherAd>()
    val adStates = MediatorLiveData<Map<*, *>>()

    val reloadSignal: MutableLiveData<JwaWeatherForecastItem> = MutableLiveData()

    fun load(
        weatherManager: WeatherManager
    ) {
        // viewModelScope runs on the main thread, so setting value directly is allowed; the job is
        // cancelled when the model is cleared.
        viewModelScope.launch {
            isLoading.value = true
            reloadSignal.value = weatherManager.getWeatherForecast(location.code)
            isLoading.value = false
        }
    }

    @Suppress("UNCHECKED_CAST")
    val contents: LiveData<ArrayList<WeatherTabListener>> = run {
        val contentsSource = MediatorLiveData<ArrayList<WeatherTabListener>>()
        contentsSource.value = ArrayList<WeatherTabListener>()
        // Each source gets its own builder, and every builder is given both reloadSignal and
        // adStates.
        for (source in listOf<LiveData<*>>(reloadSignal, adStates)) {
            val builder = CategoryListBuilder(
                contentsSource as MutableLiveData<Any?>,
                reloadSignal as LiveData<Any?>,
                adStates as LiveData<Any?>,
                this,
                1
            )
            contentsSource.addSource(source, LiveDataFunctionObserver(builder, 6))
        }
        // Passes a list on only when it is not equal to the last one, and ArrayList equality
        // compares element by element.
        contentsSource.distinctUntilChanged()
    }


    init {
        adStates.value = emptyMap<Any, Any>()
        // addSource rejects a source already added with a different observer, so removing first
        // leaves one registration.
        adStates.removeSource(isLoading)
        adStates.addSource(isLoading,
            LiveDataFunctionObserver(this::onLoadingStatusChanged))
        updateAdStates(adRepository.getAdRequests(
            AdPlaceType.WEATHER_VIEW_INTERSPACE
            ,"jwa_weather_view",
            null))

    }

    /**
     * Keyed by placeKey: a key already mapped gets a new WeatherAd that keeps the earlier state,
     * and a new key starts at INITIAL. If two requests share a key, the last one wins.
     */
    fun updateAdStates(requests: ArrayList<AdLoadRequest>) {
        requests.forEach {
            val state = adStateMap[it.placeKey()]
            adStateMap[it.placeKey()] = WeatherAd(
                adRequest = it,
            index = it.index,
            rowIndex = it.index,
            state = state?.state ?: AdAreaState.INITIAL)
        }
    }

    /**
     * Runs on every false value, including the initial one, and marks each WeatherAd in the
     * current list as loaded; if there is no list yet, nothing happens.
     */
    private fun onLoadingStatusChanged(isLoading: Boolean) {
        if (isLoading) {
            return
        }

        contents.value?.forEach {
            if (it is WeatherAd) {
                if (!it.loaded) {
                    it.loaded = true
                }
            }
        }
    }



}
