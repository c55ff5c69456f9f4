package com.draratro.nfx.app.sfrc.weather

import androidx.annotation.DrawableRes
import com.draratro.nfx.app.sfrc.R

/**
 * The icon of a JWA weather telop id, by the id's hundreds: 1xx fine, 2xx cloudy, 3xx rain and
 * 4xx snow. Fine and cloudy skies have a night icon of their own.
 */
enum class JwaWeatherIconResource(
    val telopIds: IntRange,
    @DrawableRes val dayIcon: Int,
    @DrawableRes val nightIcon: Int
) {
    SUNNY(100..199, R.drawable.wr_sunny, R.drawable.wr_night),
    CLOUDY(200..299, R.drawable.wr_cloudy, R.drawable.wr_night_mostly_cloudy),
    RAIN(300..399, R.drawable.wr_rain, R.drawable.wr_rain),
    SNOW(400..499, R.drawable.wr_snow, R.drawable.wr_snow);

    companion object {
        /** An id of no kind gets the mostly cloudy icon. */
        @DrawableRes
        @JvmStatic
        fun getIconResourceId(telopId: Int, isDaytime: Boolean): Int {
            val kind = values().firstOrNull { telopId in it.telopIds } ?: return R.drawable.wr_sun_mostly_cloudy
            return if (isDaytime) kind.dayIcon else kind.nightIcon
        }
    }
}
