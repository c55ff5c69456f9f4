/*
 * Holds one temperature reading and its optional change from a day earlier, and formats both
 * through app string resources. Each formatter returns an empty string when the application
 * instance is null.
 */
package com.draratro.nfx.app.sfrc.weather

import com.google.gson.annotations.SerializedName
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import java.util.Date

data class TempWithDiff(
    val time: Date,
    val value: Float,
    val valueInt: Int,
    @SerializedName("value_diff_1d_ago")
    val valueDiff1dAgo: Float? = null,
    @SerializedName("value_int_diff_1d_ago")
    val valueIntDiff1dAgo: Int? = null
) {
    val valueString: String
        get() = valueInt.toString()

    // 10°C
    fun getTempWithUnit(): String {
        return NewsSuiteApplication.instance?.getString(R.string.single_location_weather_max_temp, "$valueInt") ?: ""
    }

    // (10°)
    val diffWithUnitAndParen: String get() {
        // This throws when the one-day diff is absent, so read this property only when that diff
        // was supplied.
        val diffIntValue = valueIntDiff1dAgo!!
        val diffString = if (diffIntValue >= 0) {
            NewsSuiteApplication.instance?.getString(R.string.weather_temp_diff_plus_int, valueIntDiff1dAgo) ?: ""
        } else {
            "$diffIntValue"
        }
        return NewsSuiteApplication.instance?.getString(R.string.weather_temp_with_diff_parentheses, diffString) ?: ""
    }
}
