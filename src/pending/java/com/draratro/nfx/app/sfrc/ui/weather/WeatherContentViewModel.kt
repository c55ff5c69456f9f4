package com.draratro.nfx.app.sfrc.ui.weather

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draratro.nfx.app.sfrc.weather.JwaWeatherForecastItem
import com.draratro.nfx.app.sfrc.weather.JwaWeatherLocation
import com.draratro.nfx.app.sfrc.weather.WeatherManager
import kotlinx.coroutines.launch

class WeatherContentViewModel(
    private val location: JwaWeatherLocation,
) : ViewModel() {
    val reloadSignal: MutableLiveData<JwaWeatherForecastItem> = MutableLiveData()

    /**
     * Each call launches a new coroutine in viewModelScope, which is cancelled when the ViewModel
     * is cleared. With overlapping calls, the last one to finish sets reloadSignal.
     */
    fun load(weatherManager: WeatherManager) {
        viewModelScope.launch {
            reloadSignal.value = weatherManager.getWeatherForecast(location.code)
        }
    }
}
