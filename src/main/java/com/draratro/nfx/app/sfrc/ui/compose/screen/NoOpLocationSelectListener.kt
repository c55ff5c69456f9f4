/*
 * Implements the weather location-select callback with a body that returns Unit, so every selected
 * location for any slot is dropped.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import com.draratro.nfx.app.sfrc.weather.JwaWeatherLocation
import com.draratro.nfx.app.sfrc.weather.WeatherManager

/** 위치 선택 결과를 무시하는 리스너. */
class NoOpLocationSelectListener : WeatherManager.JwaLocationSelectListener {
    override fun onLocationSelected(
        settingLocation: WeatherManager.WeatherLocationSlot,
        selectedLocation: JwaWeatherLocation
    ) = Unit
}
