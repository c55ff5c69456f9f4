/*
 * Maps a numeric weather icon code to one of the app's wr_ drawables. Several codes share one
 * drawable, and any code without a branch falls back to wr_sun_mostly_cloudy.
 */
@file:JvmName("AccuWeatherForecastResponseKt")

package com.draratro.nfx.app.sfrc.weather

import com.draratro.nfx.app.sfrc.R

// Maps an AccuWeather icon number to a drawable resource id.
fun getIconResource(iconPhrase: Int) : Int {
    // Codes 3, 6, 9, 10, 27 and 28, and any value outside 1 to 44, reach the else branch. For
    // example, 3 and 0 both return wr_sun_mostly_cloudy.
    return when (iconPhrase) {
        1 -> R.drawable.wr_sunny
        2 -> R.drawable.wr_sun_partly_cloudy
        4 -> R.drawable.wr_sun_partly_cloudy
        5 -> R.drawable.wr_sun_haze
        7 -> R.drawable.wr_cloudy
        8 -> R.drawable.wr_cloudy
        11 -> R.drawable.wr_fog
        12 -> R.drawable.wr_showers
        13 -> R.drawable.wr_mostly_cloudy_with_showers
        14 -> R.drawable.wr_partly_sunny_with_showers
        15 -> R.drawable.wr_thunder
        16 -> R.drawable.wr_thunder
        17 -> R.drawable.wr_thunder
        18 -> R.drawable.wr_rain
        19 -> R.drawable.wr_sleet
        20 -> R.drawable.wr_sleet
        21 -> R.drawable.wr_sun_partly_cloudy
        22 -> R.drawable.wr_snow
        23 -> R.drawable.wr_snow
        24 -> R.drawable.wr_ice
        25 -> R.drawable.wr_sleet
        26 -> R.drawable.wr_snow
        29 -> R.drawable.wr_sleet
        30 -> R.drawable.wr_sunny_hot
        31 -> R.drawable.wr_ice
        32 -> R.drawable.wr_windy
        // Codes 33 to 40 pick wr_night drawables. Codes 41 to 44 reuse the thunder and sleet
        // drawables that day codes also use.
        33 -> R.drawable.wr_night
        34 -> R.drawable.wr_night_partly_cloudy
        35 -> R.drawable.wr_night_partly_cloudy
        36 -> R.drawable.wr_night_partly_cloudy
        37 -> R.drawable.wr_night_haze
        38 -> R.drawable.wr_night_mostly_cloudy
        39 -> R.drawable.wr_night_partly_cloudy_with_showers
        40 -> R.drawable.wr_night_partly_cloudy_with_showers
        41 -> R.drawable.wr_thunder
        42 -> R.drawable.wr_thunder
        43 -> R.drawable.wr_sleet
        44 -> R.drawable.wr_sleet

        else -> R.drawable.wr_sun_mostly_cloudy
    }
}
