/*
 * Pairs a changeable result code with a forecast that may be null.
 */
package com.draratro.nfx.app.sfrc.weather

data class JwaWeatherForecastItem(var responseCode: JwaWeatherResultCode, val forecast: JwaWeatherForecastResponse?)
