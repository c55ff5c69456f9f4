/*
 * Draws one weather section chosen by kind. Kind 0 draws a date header labeled today, and kind 1
 * draws the same date header labeled with the weekday two days ahead. Any other kind fills the
 * space with the background color and shows the location content of the WeatherTab at index p2.
 * The single host object is cast to Context for string lookups and to CallbackDispatcher for link
 * handling, so it must fit whichever casts the chosen kind uses. WeatherPageContent builds this
 * class with kind 2 and invokes it at once with the current composer.
 */
package com.draratro.nfx.app.sfrc.ui.compose.weather

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.work.CallbackDispatcher

import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ui.compose.screen.WeatherLocationContent
import com.draratro.nfx.app.sfrc.ui.weather.WeatherTab
import com.draratro.nfx.app.sfrc.weather.HourlyForecastInfo

import app.ui.theme.NewsSuiteColors

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Kinds 0 and 1 require items[0] to be an HourlyForecastInfo and host to be a Context, while other
 * kinds require items[p2] to be a WeatherTab; a wrong type throws ClassCastException.
 */
class WeatherSectionContent(
    private val items: List<Any>,
    private val host: Any?,
    private val kind: Int
) : Function4<Any, Int, Composer, Int, Unit> {

    override fun invoke(
        p1: Any,
        p2: Int,
        p3: Composer,
        p4: Int,
    ) {
        when(kind) {
            0 ->
                WeatherDateHeader(
                    text = try {
                        // The output pattern is the locale's best arrangement of month and day, so
                        // the order and separators follow the device locale.
                        val pattern = SimpleDateFormat(
                            android.text.format.DateFormat.getBestDateTimePattern(
                                Locale.getDefault(),
                                "MM/dd"
                            ),
                            Locale.getDefault()
                        )
                        // A time string that does not match this pattern throws ParseException,
                        // which is caught so the header text becomes empty; a null parse result
                        // also yields empty text.
                        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
                        // The header date always comes from the first item, whatever p2 is.
                        val date = format.parse((items[0] as HourlyForecastInfo).time)
                        if (date != null) pattern.format(date) else ""
                    } catch (e: ParseException) {
                        ""
                    },
                    date = context.getString(R.string.weather_label_today),
                )
            // Same date text as kind 0, but labeled with a weekday instead of today.
            1 ->
                WeatherDateHeader(
                    text = try {
                        val pattern = SimpleDateFormat(
                            android.text.format.DateFormat.getBestDateTimePattern(
                                Locale.getDefault(),
                                "MM/dd"
                            ),
                            Locale.getDefault()
                        )
                        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
                        val d = format.parse((items[0] as HourlyForecastInfo).time)
                        if (d != null) pattern.format(d) else ""
                    } catch (e: ParseException) {
                        ""
                    },
                    date = getDayOfWeek,
                )
            else ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(NewsSuiteColors.getBackgroundColor()),
                    contentAlignment = Alignment.Center
                ) {
                    // p2 must index a WeatherTab in items.
                    val weatherSection = (items[p2] as WeatherTab)
                    // A null location leaves only the background box.
                    val location = weatherSection.location
                    // Location content is skipped in inspection mode, such as a layout preview.
                    if (location != null && (!LocalInspectionMode.current)) {
                        // Passes this call's composer through with 0 as the final argument.
                        WeatherLocationContent(location, weatherLinkListener, p3, 0)
                    }
                }
        }
    }

    /**
     * Throws ClassCastException when host is null or not a Context.
     */
    private val context
        get() = host as Context

    /**
     * A null host yields a null listener, while a non-null host that is not a CallbackDispatcher
     * throws.
     */
    private val weatherLinkListener
        get() = host as CallbackDispatcher?

    private val getDayOfWeek: String
        get() {
            // 48 hours from now
            val dayAfterTomorrow = System.currentTimeMillis() + 172800000L
            // The added 172800000 ms equals 48 × 3600 × 1000, and Calendar resolves the weekday in
            // the default time zone, so a Monday 23:00 call yields Wednesday.
            val calendar = Calendar.getInstance()
            calendar.time = Date(dayAfterTomorrow)
            // DAY_OF_WEEK runs from SUNDAY through SATURDAY, and any other value falls through to
            // an empty string.
            return when (calendar.get(Calendar.DAY_OF_WEEK)) {
                Calendar.MONDAY -> context.getString(R.string.weekday_monday)
                Calendar.TUESDAY -> context.getString(R.string.weekday_tuesday)
                Calendar.WEDNESDAY -> context.getString(R.string.weekday_wednesday)
                Calendar.THURSDAY -> context.getString(R.string.weekday_thursday)
                Calendar.FRIDAY -> context.getString(R.string.weekday_friday)
                Calendar.SATURDAY -> context.getString(R.string.weekday_saturday)
                Calendar.SUNDAY -> context.getString(R.string.weekday_sunday)
                else -> null
            } ?: ""
        }
}

/** One page of the weather screen's pager: the forecast of the tab at [page] (kind 2 above). */
@Composable
fun WeatherPageContent(items: List<*>, page: Int, weatherLinkListener: CallbackDispatcher?) =
    WeatherSectionContent(items as List<Any>, weatherLinkListener, 2).invoke(Unit, page, currentComposer, 0)
