/*
 * Bundles one hourly response's times with its observation and forecast lists.
 */
package com.draratro.nfx.app.sfrc.weather

data class HourlyInfo(
    val pubDate: String,
    val initialTime: String,
    val obsInitTime: String,
    val observation: List<HourlyForecastInfo>,
    val forecast: List<HourlyForecastInfo>,
)
