/*
 * Holds one day's forecast values and derives two results from them: the start of its time period
 * as epoch milliseconds at local midnight, and whether the daytime maximum reaches a fixed heat
 * threshold. The start is the text before the first slash in the period, and a parse failure or
 * null date yields -1 instead of throwing.
 */
package com.draratro.nfx.app.sfrc.weather

import com.draratro.nfx.app.sfrc.util.AppLogger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

data class DailyForecastJwa(
        val timePeriod: String,// start and end separated by "/"
        val weatherTelopId: Int,
        val weatherTelop: String,
        val probPrecip: Int,
        val minTemp: TempWithDiff,
        val maxTemp: TempWithDiff,
        val synopsisWind: String,
        val daytimeMaxTemp: TempWithDiff,
        val morningMinTemp: TempWithDiff
) {

        companion object {
                /**
                 * Z matches a numeric offset such as +0900.
                 */
                private const val JWA_WEATHER_DATE_FORMAT_DEFAULT = "yyyy-MM-dd'T'HH:mm:ssZ"
        }

        val initialTimeMillis: Long
                get() {
                        // With no slash, split returns the whole string, so first() is the full
                        // period.
                        val startTimString = timePeriod.split("/").first()
                        val dateFormat = SimpleDateFormat(JWA_WEATHER_DATE_FORMAT_DEFAULT, Locale.getDefault())

                        try {
                                val date = dateFormat.parse(startTimString)
                                val calendar = Calendar.getInstance()
                                if (date != null) {
                                        calendar.time = date
                                        // Keeps the calendar date in the default time zone and
                                        // zeros the clock; milliseconds are already zero because
                                        // the pattern has none.
                                        calendar.set(
                                                calendar.get(Calendar.YEAR),
                                                calendar.get(Calendar.MONTH),
                                                calendar.get(Calendar.DATE),
                                                0,  // hour
                                                0,  // minute
                                                0)  // second
                                } else {
                                        return -1
                                }
                                return calendar.timeInMillis
                        } catch (e: ParseException) {
                                AppLogger.logException(e)
                                return -1
                        }

                }

        fun daytimeMaxTempIsOverThreshold(): Boolean {
                val daytimeMaxTempVal = daytimeMaxTemp.valueInt
                // Inclusive, so a daytime maximum of exactly 35 counts as over.
                return daytimeMaxTempVal >= 35
        }
}
