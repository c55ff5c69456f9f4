/*
 * Immutable tab entry pairing a position and kind with an optional weather location.
 */
package com.draratro.nfx.app.sfrc.ui.weather

import com.draratro.nfx.app.sfrc.weather.JwaWeatherLocation

data class WeatherTab(val index: Int, val type: WeatherTabType, val location: JwaWeatherLocation?)
