/*
 * Renders a horizontally scrolling strip of hourly weather inside a fixed-height card.
 * WeatherHourlyList splits the forecast entries into day buckets, starting a new bucket at each
 * hour-0 entry. It then feeds observations, today's entries and tomorrow's entries to a LazyRow,
 * with a WeatherDateHeader before each group. Each entry becomes one 50dp-wide HourlyForecastItem
 * column of stacked cells: hour and weather icon, temperature, precipitation chance and amount,
 * humidity, and wind. Whether an entry is past decides the text style and icon tint across its
 * whole column. The overloads that take a Composer and flags just delegate and ignore those extra
 * arguments.
 */
@file:JvmName("HourlyWeatherComposables")

package com.draratro.nfx.app.sfrc.ui.compose.weather

import android.content.Context
import android.util.Log

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.ui.theme.NewsSuiteColors
import app.errorlevel.NewsUtils
import app.ui.helpers.AppUiUtils

import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ResourceStrings
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.weather.WeatherHourly
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.TextFormatUtils
import com.draratro.nfx.app.sfrc.weather.HourlyForecastInfo
import com.draratro.nfx.app.sfrc.weather.JwaWeatherIconResource
import com.draratro.nfx.app.sfrc.weather.getWeatherWindIconResource

/**
 * Log tag for the per-entry hour and day-count debug messages below.
 */
private const val TAG = "WeatherCompose"

@Composable
fun WeatherHourlyList(
    item: WeatherHourly,
) {
    // Observation entries come first, and forecast entries that come before the first hour-0 entry
    // are appended after them. These lists are plain locals, so they are rebuilt on every
    // composition of this function.
    val observationItems = ArrayList<HourlyForecastInfo>()
    observationItems.addAll(item.weatherItem.hourlyInfo.observation)
    val todayItems = ArrayList<HourlyForecastInfo>()
    val tomorrowItems = ArrayList<HourlyForecastInfo>()

    val context: Context = LocalContext.current

    // 0時を境に日付を進め、予報を日ごとに振り分ける
    var day = 0
    // day counts the hour-0 entries seen so far and is bumped before the entry is placed, so each
    // midnight entry opens the new bucket. Example: forecast hours 22, 23, 0…23, 0…23, 0… put 22
    // and 23 with the observations. The first 0 through 23 go to todayItems and the second day to
    // tomorrowItems. From the third midnight on (day 3), entries go into no list.
    item.weatherItem.hourlyInfo.forecast.forEach {
        val hourText = it.timeHourInt.toString()
        // Logging happens only when AppLogger.isDebug is set, once per forecast entry and once
        // more per hour-0 entry.
        if (AppLogger.isDebug) {
            Log.d(TAG, hourText)
        }
        if (it.timeHourInt == 0) {
            day++
            val dayText = "dayCount ${day}"
            if (AppLogger.isDebug) {
                Log.d(TAG, dayText)
            }
        }
        when (day) {
            0 -> {
                observationItems.add(it)
            }
            1 -> {
                todayItems.add(it)
            }
            2 -> {
                tomorrowItems.add(it)
            }
            else -> {
                // 翌々日以降は考えない
            }
        }
    }

    // The card has a fixed 240dp height; entry columns use fillMaxHeight, so the weighted cells in
    // HourlyForecastItem share out this height.
    ElevatedCard(
        modifier = Modifier
            .padding(6.dp)
            .fillMaxWidth(1f)
            .height(240.dp),
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.elevatedCardColors(containerColor = NewsSuiteColors.getCardViewColor())
    ) {
        // All three headers are always emitted, even when a bucket is empty, so a header can be
        // followed directly by the next header.
        LazyRow(modifier = Modifier.fillMaxSize()) {
            item { WeatherDateHeader("実況", "今日") }
            items(observationItems) { HourlyForecastItem(it) }
            item { WeatherDateHeader("予報", "今日") }
            items(todayItems) { HourlyForecastItem(it) }
            item { WeatherDateHeader("予報", "明日") }
            items(tomorrowItems) { HourlyForecastItem(it) }
        }
    }
}

@Composable
fun WeatherDateHeader(text: String, date: String) {
    // The header card is 50dp wide and full height, the same width as an entry column, with a
    // slate grey background that sets it apart from the outer card colour.
    ElevatedCard(
        modifier = Modifier.padding(6.dp).fillMaxHeight().width(50.dp),
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.elevatedCardColors(containerColor = NewsSuiteColors.ColorSlateGrey)
    ) {
        Row(modifier = Modifier.fillMaxHeight(1f).wrapContentWidth(Alignment.Start), verticalAlignment = Alignment.CenterVertically) {
            Text(text, modifier = Modifier.padding(3.dp), style = AppUiUtils.subtitleBoldStyle(FontSize.DEFAULT))
            VerticalDivider(modifier = Modifier.padding(vertical = 5.dp), color = Color.White)
            // Full-width spaces on each side of the date widen its text inside the narrow header.
            Text("　$date　", modifier = Modifier.padding(3.dp), style = AppUiUtils.subtitleBoldStyle(FontSize.DEFAULT))
        }
    }
}

/** The lowered form of WeatherHourlyList that compiled callers pass their composer and flags to. */
@Composable
fun HourlyWeather(item: WeatherHourly, composer: Composer?, changed: Int) = WeatherHourlyList(item)

/** The lowered form of HourlyForecastItem that compiled callers pass their composer and flags to. */
@Composable
fun HourlyForecastItem(item: HourlyForecastInfo, composer: Composer?, changed: Int) = HourlyForecastItem(item)

//
// 時間ごとの天気
//

@Composable
fun HourlyForecastItem(item: HourlyForecastInfo) {
    // Past entries get a fixed accent-coloured style. 13.dp.toSp() converts through the current
    // density and font scale, so this text renders at 13dp whatever the user's font scaling.
    // Future entries use the shared footnote style.
    val textStyle =
        if (item.isPast())
            TextStyle(
                color = NewsSuiteColors.getAccentColor(),
                fontSize = with(LocalDensity.current) { 13.dp.toSp() },
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily.SansSerif,
                textAlign = TextAlign.Center
            )
        else
            AppUiUtils.footnoteStyle()

    // The cell weights are 3, 1, 1.2, 1 and 2.8, which add up to 9. So the time-and-icon cell
    // takes a third of the column height, and the wind cell takes just under a third.
    Column(modifier = Modifier
        .fillMaxHeight()
        .width(50.dp)
    ) {

        Column(modifier = Modifier.weight(3f), verticalArrangement = Arrangement.Center) {
            val timeHourInt = item.timeHourInt
            Text(
                ResourceStrings.getFormattedString(R.string.weathertab_pressure_hour_format, timeHourInt),
                modifier = Modifier.fillMaxWidth(1f),
                style = textStyle
            )

            // Hours 6 through 17 inclusive request the daytime variant; for example, hour 5 and
            // hour 18 both pass false.
            val weatherIconRes = JwaWeatherIconResource.getIconResourceId(item.weatherTelopId, timeHourInt in 6..17)

            var iconResourceId = weatherIconRes
            // Only rain telop ids replace the generic icon with one chosen by precipitation
            // amount. For example, "2.0" gives rain_small, "12" gives rain_big and "25" gives
            // rain_storm. Every other telop id keeps the icon from getIconResourceId.
            if (JwaWeatherIconResource.RAIN.telopIds.contains(item.weatherTelopId)) {
                // 雨天 時は雨量に応じて、降水アイコンの表現を変える
                val precip = item.precip.toFloatOrNull() ?: 0f  // 空文字列 toFloatOrNull()==null なので、対策処理
                if (precip < 0.3f) {
                    iconResourceId = R.drawable.rain_drizzle
                } else if (0.3f <= precip && precip <= 4.4f) {
                    iconResourceId = R.drawable.rain_small
                } else if (4.5f <= precip && precip <= 10.4f) {
                    iconResourceId = R.drawable.rain_middle
                } else if (10.5f <= precip && precip <= 20.4f) {
                    iconResourceId = R.drawable.rain_big
                } else if (20.5f <= precip) {
                    iconResourceId = R.drawable.rain_storm
                } else {
                    iconResourceId = R.drawable.rain_drizzle
                }
            }
            // The Box stacks the optional heat overlay on top of the weather icon, pinned to the
            // top-end corner.
            Box(modifier = Modifier.padding(3.dp)) {
                // Past entries tint both icons with the accent colour. Future entries tint them
                // white and give the main icon an extra 3dp of padding.
                if (item.isPast()) {
                    Icon(
                        NewsUtils.loadResourcePainter(iconResourceId),
                        contentDescription = "",
                        tint = NewsSuiteColors.getAccentColor()
                    )
                    // The 20dp heat overlay is drawn only when tempIsOverThreshold returns true,
                    // and the same check repeats in the future-entry branch.
                    if (item.tempIsOverThreshold()) {
                        Icon(
                            NewsUtils.loadResourcePainter(R.drawable.heat_shimmering),
                            contentDescription = "",
                            modifier = Modifier.size(20.dp).align(Alignment.TopEnd),
                            tint = NewsSuiteColors.getAccentColor()
                        )
                    }
                }
                else {
                    Icon(
                        NewsUtils.loadResourcePainter(iconResourceId),
                        contentDescription = "",
                        modifier = Modifier.padding(3.dp),
                        tint = Color.White
                    )
                    if (item.tempIsOverThreshold()) {
                        Icon(
                            NewsUtils.loadResourcePainter(R.drawable.heat_shimmering),
                            contentDescription = "",
                            modifier = Modifier.size(20.dp).align(Alignment.TopEnd),
                            tint = Color.White
                        )
                    }
                }
            }
        }
        // The rounded temperature text fills one ninth of the column height and uses the past or
        // future style.
        Text(
            item.tempRoundValue,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(1f),
            style = textStyle
        )

        Column(modifier = Modifier.weight(1.2f).fillMaxWidth(1f)) {
            // Past entries show an empty line in place of the probability. This keeps the amount
            // text on the second line, as in future columns.
            if (item.isPast())
                Text("", Modifier.fillMaxWidth(1f), style = textStyle)
            else if (item.probPrecip.toInt() >= 50)
                Text(TextFormatUtils.formatPrecipitation(ResourceStrings.getFormattedString(R.string.weathertab_pressure_precip_1hour, item.probPrecip)), Modifier.fillMaxWidth(1f), color = NewsSuiteColors.ColorCyan, style = textStyle)
            else
                Text(TextFormatUtils.formatPrecipitation(ResourceStrings.getFormattedString(R.string.weathertab_pressure_precip_1hour, item.probPrecip)), Modifier.fillMaxWidth(1f), style = AppUiUtils.footnoteStyle())
            // The amount line is shown for past and future entries alike, formatted from the raw
            // precip text.
            Text(TextFormatUtils.formatPrecipitation(ResourceStrings.getFormattedString(R.string.weathertab_pressure_precip_value, item.precip)), Modifier.fillMaxWidth(1f), style = textStyle)
        }

        //湿度
        Box(modifier = Modifier.weight(1f).fillMaxWidth(1f), contentAlignment = Alignment.Center) {
            // Humidity reuses the same format resource as the precipitation probability line.
            Text(
                ResourceStrings.getFormattedString(R.string.weathertab_pressure_precip_1hour, item.humidity),
                Modifier.wrapContentSize(),
                style = textStyle
            )
        }

        // 風向き・速さ
        Column(modifier = Modifier.weight(2.8f).fillMaxWidth(1f), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            // アイコン
            val windIcon = getWeatherWindIconResource(item.windDirectionId)
            // The wind icon is picked from the direction id and takes weight 1 of this cell's 3,
            // above the direction-and-speed text at weight 2. Only its tint depends on whether the
            // entry is past.
            if (item.isPast()) {
                Icon(NewsUtils.loadResourcePainter(windIcon), contentDescription = "",
                    modifier = Modifier.padding(3.dp).weight(1f).fillMaxWidth(1f), tint = NewsSuiteColors.getAccentColor())
            }
            else {
                Icon(NewsUtils.loadResourcePainter(windIcon), contentDescription = "",
                    modifier = Modifier.padding(3.dp).weight(1f).fillMaxWidth(1f), tint = Color.White)
            }
            // テキスト
            Text(
                ResourceStrings.getFormattedString(R.string.weathertab_pressure_wind, item.windDirection, item.windSpeed),
                modifier = Modifier
                    .weight(2f)
                    .fillMaxWidth(1f),
                style = textStyle
            )
        }
    }
}
