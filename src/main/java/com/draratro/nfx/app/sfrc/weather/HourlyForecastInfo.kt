/*
 * Holds one hour of forecast or observation values as raw strings and derives display text and
 * time checks from them. The rounded properties parse a number, round it and format it through an
 * app string resource, falling back to the raw text. The time checks parse time with the one
 * pattern below and treat a parse failure as not past or hour -1.
 */
package com.draratro.nfx.app.sfrc.weather

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

data class HourlyForecastInfo(
    val time: String,
    val precip: String,
    val probPrecip: String,
    val temp: String,
    val windSpeed: String,
    val windDirectionId: Int,
    val windDirection: String,
    val humidity: String,
    val weatherTelopId: Int,
    val weatherTelop: String,
    val snowFail: String,
) {
    /**
     * Example: "34.6" becomes the formatted "35". A non-numeric value such as "--" is returned
     * unchanged. With no app context the result is an empty string, not the raw text.
     */
    val tempRoundValue: String
        get() = temp.toFloatOrNull()?.let {
            NewsSuiteApplication.appContext?.getString(R.string.weather_text_temperature, it.roundToInt().toString()) ?: ""
        } ?: run { temp }

    val precipRoundValue: String
        get() = precip.toFloatOrNull()?.let {
            NewsSuiteApplication.appContext?.getString(R.string.weather_text_rainfall, it.roundToInt().toString()) ?: ""
        } ?: run { precip }

    /**
     * A non-numeric temp counts as 0, so it never passes. "34.5" rounds half up to 35 and passes.
     */
    fun tempIsOverThreshold() = (temp.toFloatOrNull() ?: 0.0f).roundToInt() >= 35

    fun isPast(): Boolean {
        var returnValue = false
        try {
            val date = SimpleDateFormat(JWA_WEATHER_DATE_FORMAT, Locale.getDefault()).parse(time)
            if (date != null) {
                // A time is past only when it lies more than one hour before now, so the current
                // hour is not yet past.
                returnValue = date.time < System.currentTimeMillis() - TimeUnit.HOURS.toMillis(1)
            }
        } catch (e: ParseException) {
            // an unparsable time is treated as not past
        }
        return returnValue
    }

    /**
     * Gives the hour from 0 to 23 in the device's default time zone, not in the offset written in
     * the string.
     */
    val timeHourInt: Int get() {
        var returnValue = -1
        try {
            val date = SimpleDateFormat(JWA_WEATHER_DATE_FORMAT, Locale.getDefault()).parse(time)
            if (date != null) {
                val c = Calendar.getInstance()
                c.time = date
                returnValue = c.get(Calendar.HOUR_OF_DAY)
            }
        } catch (e: ParseException) {
            // an unparsable time yields -1
        }
        return returnValue
    }

    companion object {
        /**
         * A parsed time must end with a numeric zone offset such as +0900.
         */
        private const val JWA_WEATHER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ"
    }
}
