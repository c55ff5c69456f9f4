/*
 * Holds the parsed weather forecast response and two display helpers. The data class groups four
 * sections, and three of them take their JSON keys from SerializedName rather than from the
 * property names. The two top-level functions work apart from the response: one adds a symbol
 * after weather words in a forecast text, and the other turns a numeric wind direction code into a
 * drawable resource.
 */
package com.draratro.nfx.app.sfrc.weather

import androidx.annotation.DrawableRes
import com.google.gson.annotations.SerializedName
import com.draratro.nfx.app.sfrc.R

data class JwaWeatherForecastResponse(
        val updateInfo: UpdateInfo,
        @SerializedName("daily") val dailyInfo: DailyInfo,
        @SerializedName("hourly") val hourlyInfo: HourlyInfo,
        @SerializedName("comment") val commentInfo: CommentInfo
)

/**
 * Every occurrence of each of the four weather words is replaced, so "晴時々曇" gets a symbol after 晴
 * and after 曇; the inserted symbols never match a later search term.
 */
fun getWeatherTelopWithEmoji(weatherTelop: String):String =
    weatherTelop.replace("晴", "晴\u2600")
                .replace("雨", "雨\u2614")
                .replace("曇", "曇\u2601")
                .replace("雪", "雪\u26c4")

@DrawableRes
@Suppress("ComplexMethod", "MagicNumber")
fun getWeatherWindIconResource(direction: Int): Int {
    /**
     * Codes 1–8 go clockwise from south to southeast, and 9 means no direction. Any other value,
     * including 0 or a negative, gets the unknown icon.
     */
    return when(direction) {
        1 -> R.drawable.icon_weather_s
        2 -> R.drawable.icon_weather_sw
        3 -> R.drawable.icon_weather_w
        4 -> R.drawable.icon_weather_nw
        5 -> R.drawable.icon_weather_n
        6 -> R.drawable.icon_weather_ne
        7 -> R.drawable.icon_weather_e
        8 -> R.drawable.icon_weather_se
        9 -> R.drawable.icon_non_direction
        10 -> R.drawable.icon_wind_cc
        11 -> R.drawable.icon_wind_dd
        12 -> R.drawable.icon_wind_aa
        13 -> R.drawable.icon_wind_vv
        14 -> R.drawable.icon_wind_ww
        15 -> R.drawable.icon_wind_bb
        else -> R.drawable.icon_wind_unknown
    }
}
