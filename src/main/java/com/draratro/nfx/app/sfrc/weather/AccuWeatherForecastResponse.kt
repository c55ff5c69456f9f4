/*
 * Decoded forecast reply: one headline and a list of daily forecasts.
 */
package com.draratro.nfx.app.sfrc.weather

data class AccuWeatherForecastResponse(
    var headline: Headline,
    var dailyForecasts: List<DailyForecast>
)
