/*
 * Draws a daily forecast list in Compose, one centered row per DailyForecastJwa in list order.
 * Each row splits its width by weights 2, 2, 1 and 2 into a formatted date, a weather icon with an
 * optional red sun badge, the precipitation probability, and the daytime maximum and morning
 * minimum temperatures. The forecasts and the SimpleDateFormat come in through the constructor,
 * and all drawing happens when invoke is called from a composition with a ColumnScope, a Composer
 * and an Int.
 */
package com.draratro.nfx.app.sfrc.ui.compose.weather

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.weather.DailyForecastJwa
import com.draratro.nfx.app.sfrc.weather.JwaWeatherIconResource

import java.text.SimpleDateFormat

import app.ui.helpers.AppUiUtils
import app.ui.theme.NewsSuiteColors
import com.draratro.nfx.app.sfrc.theme.FontSize

/**
 * Holds the rows to draw and the shared date formatter, and exposes its drawing as a Function3 so
 * it can be passed where a ColumnScope content lambda is expected.
 */
class DailyForecastContent(
    private val forecasts: List<DailyForecastJwa>,
    private val dateFormat: SimpleDateFormat
) : Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(p1: ColumnScope, p2: Composer, p3: Int) {
        // This vertical 5dp padding wraps the whole column once, so it adds space above the first
        // row and below the last, not between rows.
        val padding = Modifier
            .padding(vertical = 5.dp)

        Column(
            modifier = padding
        ) {
            // An empty forecasts list produces a column with no rows, only its padding.
            forecasts.forEach {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {

                    // The four weighted cells total 7, so the date gets 2/7 of the row; in a 350dp
                    // row that is 100dp for the date, 100dp for the icon cell, 50dp for
                    // precipitation and 100dp for temperatures.
                    Text(
                        text = dateFormat.format(it.initialTimeMillis),
                        modifier = Modifier.weight(2f, true),
                        color = NewsSuiteColors.primaryText(),
                        style = AppUiUtils.bodyTextStyle(FontSize.DEFAULT)
                    )

                    // The outer weighted box takes the column width, and the inner fixed 55dp box
                    // is centered in it, so the badge lands near the icon rather than at the edge
                    // of the cell.
                    Box(
                        modifier = Modifier.weight(2f, true)
                    ) {

                        // Size of the red sun badge drawn over the weather icon.
                        val redHotImageSize = 20.dp
                        Box(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .width(55.dp)
                                .fillMaxHeight()
                        ) {

                            // A 40dp icon centered in the 55dp box spans 7.5dp to 47.5dp
                            // horizontally, and the 20dp TopEnd badge spans 35dp to 55dp, so the
                            // badge overlaps the icon's upper right by 12.5dp. Color.Unspecified
                            // keeps the drawable's own colors instead of tinting it.
                            Icon(
                                painter = painterResource(
                                    JwaWeatherIconResource.getIconResourceId(it.weatherTelopId, true)
                                ),
                                contentDescription = it.weatherTelop,
                                modifier = Modifier
                                    .size(40.dp)
                                    .align(Alignment.Center),
                                tint = Color.Unspecified
                            )

                            // The badge appears only when the forecast reports its daytime maximum
                            // as over the threshold, and its empty contentDescription gives it no
                            // spoken label.
                            if (it.daytimeMaxTempIsOverThreshold()) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_sun_red),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(redHotImageSize)
                                        .align(Alignment.TopEnd),
                                    tint = Color.Unspecified
                                )
                            }
                        }
                    }

                    // Both branches show the same text and differ only in color: 50 and above uses
                    // the accent color, while 49 uses the primary text color. If appContext is
                    // null, the cell shows an empty string.
                    if (it.probPrecip >= 50) {
                        Text(
                            text = NewsSuiteApplication.appContext?.getString(
                                R.string.weather_precipitation_prob_rain,
                                it.probPrecip
                            ) ?: "",
                            modifier = Modifier.weight(1f, true),
                            color = NewsSuiteColors.getAccentColor(),
                            style = AppUiUtils.bodyTextStyle(FontSize.DEFAULT)
                        )
                    } else {
                        Text(
                            text = NewsSuiteApplication.appContext?.getString(
                                R.string.weather_precipitation_prob_rain,
                                it.probPrecip
                            ) ?: "",
                            modifier = Modifier.weight(1f, true),
                            color = NewsSuiteColors.primaryText(),
                            style = AppUiUtils.bodyTextStyle(FontSize.DEFAULT)
                        )
                    }

                    // Maximum then minimum temperature, centered in the last 2/7 of the row with a
                    // 10dp gap between them.
                    Row(
                        modifier = Modifier.weight(2f, true),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // The temperature colors follow the current theme, with a different pair
                        // for dark and light themes.
                        Text(
                            text = it.daytimeMaxTemp.getTempWithUnit(),
                            color = if (NewsSuiteColors.isDarkTheme()) NewsSuiteColors.ColorIvory else NewsSuiteColors.ColorOliveTone,
                            style = AppUiUtils.bodyTextStyle(FontSize.DEFAULT)
                        )
                        Spacer(modifier = Modifier.size(10.dp))
                        Text(
                            text = it.morningMinTemp.getTempWithUnit(),
                            color = if (NewsSuiteColors.isDarkTheme()) NewsSuiteColors.ColorLavender else NewsSuiteColors.ColorInkBlack,
                            style = AppUiUtils.bodyTextStyle(FontSize.DEFAULT)
                        )
                    }
                }
            }
        }
    }
}
