/*
 * Records when weather data was updated, for which city, and its radar URL.
 */
package com.draratro.nfx.app.sfrc.weather

import java.util.Date

data class UpdateInfo(
    val date: Date,
    val cityCode: String,
    val cityName: String,
    val rainRadarUrl: String
)
