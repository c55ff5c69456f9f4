package com.draratro.nfx.app.sfrc.weather

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * A structure to store weather daily information data
 * pubDate - date and time for publishing
 * initialTime - date and time of the first forecast
 */
data class DailyInfo(
        @SerializedName("today_24h_temp") val today24hTemp: Today24hTemp,
        val pubDate: Date,
        val initialTime: Date,
        val forecast: List<DailyForecastJwa>
)
