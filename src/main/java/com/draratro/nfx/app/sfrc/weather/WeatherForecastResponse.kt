/*
 * Holds a forecast reply made of one headline and its daily forecasts.
 */
package com.draratro.nfx.app.sfrc.weather

data class WeatherForecastResponse(
    var headline: Headline,
    var dailyForecasts: List<DailyForecast>
)
