/*
 * One day's forecast: date as text and epoch, temperature, day and night parts, links.
 */
package com.draratro.nfx.app.sfrc.weather

data class DailyForecast(
    var date: String,
    var epochDate: Long,
    var temperature: TemperatureResponse,
    val day: DayResponse,
    val night: NightResponse,
    val sources: List<String>,
    val mobileLink: String,
    val link: String
)
