/*
 * Draws the weather header as two side-by-side forecast panels. WeatherItemCompose uses the Tokyo
 * hour to choose between a today-first layout and a tomorrow-first layout. TodayForecastCompose
 * and TomorrowForecastCompose each pick daily entries from the response by testing the current
 * time against the entries' start times. When no entry fits, they close the fragment through the
 * dispatcher. Each panel then passes plain strings to WeatherTopContentCompose; missing data
 * arrives as empty strings, -1 codes and timestamp 0.
 */
package com.draratro.nfx.app.sfrc.ui.compose.weather

import android.text.format.DateFormat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ResourceStrings
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.weather.JwaWeatherFragment
import com.draratro.nfx.app.sfrc.ui.weather.WeatherTop
import com.draratro.nfx.app.sfrc.util.getWeatherPrecipitationColor
import com.draratro.nfx.app.sfrc.weather.DailyForecastJwa
import com.draratro.nfx.app.sfrc.weather.JwaWeatherForecastResponse
import com.draratro.nfx.app.sfrc.weather.JwaWeatherIconResource
import com.draratro.nfx.app.sfrc.weather.Today24hTemp

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import app.ui.helpers.AppUiUtils
import app.ui.theme.NewsSuiteColors

/**
 * Layers the chosen 235dp forecast row and a bottom-aligned card inside a 250dp Box. The Box's
 * children overlap instead of stacking.
 */
@Composable
fun WeatherItemCompose(
    item: WeatherTop,
    dispatcher: androidx.work.CallbackDispatcher?,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height((250).dp),
    ) {
        // 日本時間で18時以降は翌日の予報を表示
        val now = System.currentTimeMillis()
        val elapsedTime = now - TimeZone.getDefault().getOffset(now) + TimeZone.getTimeZone("Asia/Tokyo").getOffset(now)
        // The shifted millis are read back through a default-zone Calendar, so HOUR_OF_DAY gives
        // the Tokyo wall-clock hour. getOffset includes daylight saving. Example: a device on UTC
        // at 09:00 is shifted by +9h, reads hour 18, and so shows the tomorrow layout.
        val calendar = Calendar.getInstance()
        calendar.time = Date(elapsedTime)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        // Example: at 17:59 Tokyo time the hour is 17 and the today layout is used. From 18:00 to
        // 23:59 the tomorrow layout is used, and at 00:00 it switches back.
        if (hour < 18) {
            TodayForecastCompose(item.weatherItem, dispatcher)
        } else {
            TomorrowForecastCompose(item.weatherItem, dispatcher)
        }

        // It is drawn after the forecast row, so it is layered above it. It is pinned to the Box's
        // bottom edge with 10dp side padding and uses the same card colour as the dividers.
        ElevatedCard(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(horizontal = 10.dp),
            shape = RoundedCornerShape(4.dp),
            colors = CardDefaults.cardColors(
                containerColor = NewsSuiteColors.getCardViewColor()
            )
        ) {
        }
    }
}

/**
 * Renders one panel from preformatted strings. The Column's children share its height by weights
 * 1.5, 2.6 and 1.5 for the label, icon and temperatures, 1 for the telop line and 1.3 for the
 * spacer, so the icon box gets 2.6 of 7.9 parts.
 */
@Composable
fun WeatherTopContentCompose(
    isFront: Boolean,
    dateStamp: String,
    timestamp: Long,
    weatherTelopId: Int,
    isLocationCurrent: Boolean,
    telop: String,
    precip: String,
    maxTemp: String,
    minTemp: String,
    maxDiff: String,
    minDiff: String,
    isTodayMaxTempOverThreshold: Boolean
) {
    // The label is today's when isFront equals isLocationCurrent and tomorrow's otherwise. Today
    // panels are called with (true,true) and (false,false), and tomorrow panels with (false,true)
    // and (true,false), so each panel keeps its own label in both layouts. A null application
    // instance gives an empty label.
    val spCommentDesc = if (isFront == isLocationCurrent) NewsSuiteApplication.instance?.getString(R.string.weather_description_sp_comment_today, *arrayOf<Any>()) ?: "" else NewsSuiteApplication.instance?.getString(R.string.weather_description_sp_comment_tomorrow, *arrayOf<Any>()) ?: ""
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The platform reorders the month, day and weekday skeleton for the locale. The timestamp
        // is read as epoch millis, so a missing entry's 0 formats as the epoch date in the device
        // zone.
        val dateFormat = SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "MM/dd EEE"), Locale.getDefault())
        Box(
            modifier = Modifier
                .weight(1.5f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The front panel shows the label in bold followed by the date. The other panel shows
            // the same text unstyled.
            if (isFront) {
                val spannableString = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.Bold,
                        )
                    ) {
                        append(spCommentDesc)
                    }
                    append(" ")
                    append(dateFormat.format(timestamp))
                }
                Text(
                    text = spannableString,
                    style = AppUiUtils.footnoteStyle(),
                )
            } else {
                Text(
                    text = spCommentDesc + " " + dateFormat.format(timestamp),
                    style = AppUiUtils.footnoteStyle()
                )
            }
        }

        // Resolves the drawable from the telop id together with isLocationCurrent, which is true
        // in the today layout and false in the tomorrow layout.
        val tomorrowTemp = JwaWeatherIconResource.getIconResourceId(weatherTelopId, isLocationCurrent)
        Box(
            modifier = Modifier
                .weight(2.6f)
        ) {
            Icon(
                painter = painterResource(id = tomorrowTemp),
                contentDescription = telop,
                tint = Color.Unspecified
            )
            // Unspecified tint keeps each drawable's own colours. The 30dp info badge is overlaid
            // in the icon's top-end corner only when the threshold flag is set.
            if (isTodayMaxTempOverThreshold) {
                Icon(
                    painter = painterResource(id = R.drawable.icon_info),
                    contentDescription = "",
                    modifier = Modifier
                        .size(30.dp)
                        .align(Alignment.TopEnd),
                    tint = Color.Unspecified
                )
            }
        }

        // With no data, both telop and precip are empty, so this line shows only " %".
        Text(
            text = "$telop ${precip}%",
            modifier = Modifier
                .weight(1f),
            style = AppUiUtils.bodyTextStyle(FontSize.DEFAULT)
        )
        if (isFront) {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1.5f)
            ) {
                val weatherDetailTextSize = 13.sp
                // A guideline at half the width splits the row. The max temperature and its diff
                // are centred in the left half, and the min temperature and its diff in the right
                // half. Each value is on two lines via the newline.
                val guideline = createGuidelineFromStart(0.5f)

                val (daytimeText, morningText) = createRefs()

                Text(
                    text = "${maxTemp}°C\n${maxDiff}",
                    fontSize = weatherDetailTextSize,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.constrainAs(daytimeText) {
                        start.linkTo(parent.start)
                        end.linkTo(guideline)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                )

                Text(
                    text = "${minTemp}°C\n${minDiff}",
                    fontSize = weatherDetailTextSize,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.constrainAs(morningText) {
                        start.linkTo(guideline)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                )
            }
        } else {
            // Same half-width split and text sizing as the front branch.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1.5f)
            ) {
                val weatherDetailTextSize = 13.sp
                val guideline = createGuidelineFromStart(0.5f)

                val (daytimeText, morningText) = createRefs()

                Text(
                    text = "${maxTemp}°C\n${maxDiff}",
                    fontSize = weatherDetailTextSize,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.constrainAs(daytimeText) {
                        start.linkTo(parent.start)
                        end.linkTo(guideline)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                )

                Text(
                    text = "${minTemp}°C\n${minDiff}",
                    fontSize = weatherDetailTextSize,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.constrainAs(morningText) {
                        start.linkTo(guideline)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                )
            }
        }
        // Takes 1.3 weight parts of empty space below the temperature row.
        Spacer(modifier = Modifier.fillMaxWidth().weight(1.3f))
    }
}

/** The lowered forms that the restart lambdas (WeatherComposeLambda) pass their composer to. */
@Composable
fun TodayForecastCompose(forecast: JwaWeatherForecastResponse, dispatcher: androidx.work.CallbackDispatcher?, composer: androidx.compose.runtime.j_2?, changed: Int) =
    TodayForecastCompose(forecast, dispatcher)

/**
 * Ignores composer and changed and forwards to the two-argument TomorrowForecastCompose, like its
 * today counterpart above.
 */
@Composable
fun TomorrowForecastCompose(forecast: JwaWeatherForecastResponse, dispatcher: androidx.work.CallbackDispatcher?, composer: androidx.compose.runtime.j_2?, changed: Int) =
    TomorrowForecastCompose(forecast, dispatcher)

/** The response's daily forecast entries, by index. */
private operator fun JwaWeatherForecastResponse.get(index: Int): DailyForecastJwa = dailyInfo.forecast[index]

/**
 * Shows today wide (weight 3) on the left and the next day narrow (weight 2) on the right. If now
 * lies within a day of entry 0's start, it uses entries 0 and 1 plus the 24-hour temperatures. If
 * now lies within a day of entry 1's start, it uses entries 1 and 2 without them. Otherwise it
 * closes the fragment.
 */
@Composable
fun TodayForecastCompose(
    forecast: JwaWeatherForecastResponse,
    dispatcher: androidx.work.CallbackDispatcher?,
) {
    // 当日が明日の予報日を経過したかをチェック
    val today = System.currentTimeMillis()
    // Entries 0 and 1 are read before any check, so the response must hold at least two. The
    // second window also reads entry 2.
    val todayInitialTimeMillis =
        forecast[0].initialTimeMillis
    val tomorrowInitialTimeMillis =
        forecast[1].initialTimeMillis

    val td: DailyForecastJwa?
    val today24hTemp: Today24hTemp?
    val tdd: DailyForecastJwa?
    var useToday = false
    // Both windows are closed ranges of 86,400,000 ms. Example: with entry 0 starting at T, now =
    // T+3h falls in the first window. With entry 1 at T+24h, now = T+25h falls only in the second,
    // so both panels move forward one day. At exactly T+24h both match, and the first wins.
    if (today in todayInitialTimeMillis..todayInitialTimeMillis + 86400000L) {
        // Only this branch lets the left panel show the 24-hour high and low.
        useToday = true
        td = forecast[0]
        today24hTemp = forecast.dailyInfo.today24hTemp
        tdd = forecast[1]
    } else if (today in tomorrowInitialTimeMillis..tomorrowInitialTimeMillis + 86400000L) {
        td = forecast[1]
        today24hTemp = null
        tdd = forecast[2]
    } else {
        // When neither day window holds "now", the fragment is closed. The panels below still
        // compose once with null data, which gives -1 colour codes, empty strings and timestamp 0.
        // The cast throws if dispatcher.target is not a JwaWeatherFragment.
        if (dispatcher != null) {
            // The effect is keyed on dispatcher, so the pop runs once while the composition keeps
            // the same dispatcher, not on every recomposition.
            LaunchedEffect(dispatcher) {
                (dispatcher.target as JwaWeatherFragment).screenManager.navController.popBackStack()
            }
        }
        td = null
        today24hTemp = null
        tdd = null
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height((235).dp)
    ) {
        // The background colour follows the day's precipitation probability, with -1 passed when
        // there is no entry.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .weight(3f)
                .background(getWeatherPrecipitationColor(td?.probPrecip ?: -1), RectangleShape)
        ) {
            val todayTimeStamp = td?.initialTimeMillis ?: 0L
            var todayHigh = ""
            var todayLow = ""
            var todayHighDiff = ""
            var todayLowDiff = ""
            // High and low are filled only in the first-window case. Diffs are filled only when
            // both day-ago values exist, so they appear as a pair or not at all.
            if (useToday && today24hTemp != null) {
                todayHigh = today24hTemp.daytimeMaxTemp.valueString
                todayLow = today24hTemp.morningMinTemp.valueString
                if (today24hTemp.daytimeMaxTemp.valueIntDiff1dAgo != null && today24hTemp.morningMinTemp.valueIntDiff1dAgo != null) {
                    todayHighDiff = today24hTemp.daytimeMaxTemp.diffWithUnitAndParen
                    todayLowDiff = today24hTemp.morningMinTemp.diffWithUnitAndParen
                }
            }

            // A front panel with isLocationCurrent true gets the bold today label. A missing entry
            // becomes -1, empty strings, timestamp 0 and no badge.
            WeatherTopContentCompose(true, ResourceStrings.getString(R.string.weather_description_sp_comment_today), todayTimeStamp, td?.weatherTelopId ?: -1, true, td?.weatherTelop ?: "", td?.probPrecip?.toString() ?: "", todayHigh, todayLow, todayHighDiff, todayLowDiff, td?.daytimeMaxTempIsOverThreshold() ?: false)
        }
        // A 1dp full-height rule in the card colour separates the two panels.
        VerticalDivider(modifier = Modifier.width(1.dp).fillMaxHeight(), color = NewsSuiteColors.getCardViewColor())
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .weight(2f)
                .background(getWeatherPrecipitationColor(tdd?.probPrecip ?: -1), RectangleShape)
        ) {
            val tomorrowTimeStamp = tdd?.initialTimeMillis ?: 0L
            var tomorrowHighDiff = ""
            var tomorrowLowDiff = ""
            // When tdd is null the first test fails, so the second operand is evaluated only with
            // a non-null tdd. Both day-ago values must exist for either diff to show.
            if (tdd?.daytimeMaxTemp?.valueIntDiff1dAgo != null && tdd.morningMinTemp.valueIntDiff1dAgo != null) {
                tomorrowHighDiff = tdd.daytimeMaxTemp.diffWithUnitAndParen
                tomorrowLowDiff = tdd.morningMinTemp.diffWithUnitAndParen
            }
            // A non-front panel with isLocationCurrent true gets the plain tomorrow label. High
            // and low come straight from the entry, with no 24-hour data.
            WeatherTopContentCompose(false, ResourceStrings.getString(R.string.weather_description_sp_comment_tomorrow), tomorrowTimeStamp, tdd?.weatherTelopId ?: -1, true, tdd?.weatherTelop ?: "", tdd?.probPrecip?.toString() ?: "", tdd?.daytimeMaxTemp?.valueString ?: "", tdd?.morningMinTemp?.valueString ?: "", tomorrowHighDiff, tomorrowLowDiff, tdd?.daytimeMaxTempIsOverThreshold() ?: false)
        }
    }
}

/**
 * Layout for 18:00 onward: today narrow (weight 2) on the left, tomorrow wide (weight 3) with a
 * bold label on the right. It accepts the data only if the moment one day from now falls within a
 * day of entry 1's start. Then entries 0 and 1 and the 24-hour temperatures are shown; otherwise
 * the fragment is closed and the panels get no data.
 */
@Composable
fun TomorrowForecastCompose(
    forecast: JwaWeatherForecastResponse,
    dispatcher: androidx.work.CallbackDispatcher?,
) {
    // 翌日が明日の予報日を経過したかをチェック
    val tomorrow = System.currentTimeMillis() + 86400000
    // Only entries 0 and 1 are used here, so two entries are enough.
    val tomorrowInitialTimeMillis =
        forecast[1].initialTimeMillis

    val td: DailyForecastJwa?
    val today24hTemp: Today24hTemp?
    val tdd: DailyForecastJwa?
    val chk = tomorrow in tomorrowInitialTimeMillis..tomorrowInitialTimeMillis + 86400000L
    // Example: with entry 1 starting at T, now = T-6h gives T+18h, which lies inside [T, T+24h],
    // so the check passes. At now = T+1h the shifted time is T+25h, and the fragment is closed.
    if (chk) {
        td = forecast[0]
        today24hTemp = forecast.dailyInfo.today24hTemp
        tdd = forecast[1]
    } else {
        if (dispatcher != null) {
            // This is the same single pop, keyed on dispatcher, as in the today layout. The cast
            // throws if the target is not a JwaWeatherFragment.
            LaunchedEffect(dispatcher) {
                (dispatcher.target as JwaWeatherFragment).screenManager.navController.popBackStack()
            }
        }
        td = null
        today24hTemp = null
        tdd = null
    }

    // 当日を表示
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height((235).dp)
    ) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .weight(2f)
                .background(getWeatherPrecipitationColor(td?.probPrecip ?: -1), RectangleShape)
        ) {
            val todayTimeStamp = td?.initialTimeMillis ?: 0L

            var todayHigh = ""
            var todayLow = ""
            var todayHighDiff = ""
            var todayLowDiff = ""
            // There is no useToday flag here, because today24hTemp is non-null only when the check
            // passed, so it alone gates the values.
            if (today24hTemp != null) {
                todayHigh = today24hTemp.daytimeMaxTemp.valueString
                todayLow = today24hTemp.morningMinTemp.valueString
                if (today24hTemp.daytimeMaxTemp.valueIntDiff1dAgo != null && today24hTemp.morningMinTemp.valueIntDiff1dAgo != null) {
                    todayHighDiff = today24hTemp.daytimeMaxTemp.diffWithUnitAndParen
                    todayLowDiff = today24hTemp .morningMinTemp.diffWithUnitAndParen
                }
            }

            // isFront false with isLocationCurrent false selects the today label in plain text.
            WeatherTopContentCompose(false, ResourceStrings.getString(R.string.weather_description_sp_comment_today), todayTimeStamp, td?.weatherTelopId ?: -1, false, td?.weatherTelop ?: "", td?.probPrecip?.toString() ?: "", todayHigh, todayLow, todayHighDiff, todayLowDiff, td?.daytimeMaxTempIsOverThreshold() ?: false)
        }

        VerticalDivider(modifier = Modifier.width(1.dp).fillMaxHeight(), color = NewsSuiteColors.getCardViewColor())

        // The wider panel holds tomorrow's entry here, the reverse of the today layout's weights.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .weight(3f)
                .background(getWeatherPrecipitationColor(tdd?.probPrecip ?: -1), RectangleShape)
        ) {
            val tomorrowTimeStamp = tdd?.initialTimeMillis ?: 0L
            var tomorrowHighDiff = ""
            var tomorrowLowDiff = ""
            if (tdd?.daytimeMaxTemp?.valueIntDiff1dAgo != null && tdd.morningMinTemp.valueIntDiff1dAgo != null) {
                tomorrowHighDiff = tdd.daytimeMaxTemp.diffWithUnitAndParen
                tomorrowLowDiff = tdd.morningMinTemp.diffWithUnitAndParen
            }
            // isFront true with isLocationCurrent false selects the tomorrow label, drawn in bold,
            // with diffs shown only when both day-ago values exist.
            WeatherTopContentCompose(true, ResourceStrings.getString(R.string.weather_description_sp_comment_tomorrow), tomorrowTimeStamp, tdd?.weatherTelopId ?: -1, false, tdd?.weatherTelop ?: "", tdd?.probPrecip?.toString() ?: "", tdd?.daytimeMaxTemp?.valueString ?: "", tdd?.morningMinTemp?.valueString ?: "", tomorrowHighDiff, tomorrowLowDiff, tdd?.daytimeMaxTempIsOverThreshold() ?: false)
        }
    }
}
