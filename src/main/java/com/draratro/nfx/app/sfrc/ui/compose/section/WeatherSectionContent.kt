/*
 * Draws the weather section of a skim section as a Compose body once the section has left its
 * INITIAL, LOADING and RELOAD states. It first picks the label, date, comment, temperatures, icon
 * and precipitation figure from forecastItem's result code, forecastResponse and the current time.
 * Then it emits an outer row holding a two-row column, the weather icon and a disclaimer icon. A
 * failed result, or a forecast whose day does not cover the relevant instant, yields placeholder
 * values and sets a shared error flag. Both WeatherAreaTapAction instances on the area receive
 * that flag and read it when tapped.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section

import androidx.compose.foundation.layout.C0_2
import androidx.compose.foundation.layout.F0_2
import androidx.compose.foundation.layout.w
import androidx.compose.foundation.layout.z0_2
import androidx.compose.material3.d1_2
import androidx.compose.material3.q3_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2
import app.ui.theme.NewsSuiteColors
import com.google.common.base.l_2
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.skim.SectionState
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionJwaWeather
import com.draratro.nfx.app.sfrc.util.TextFormatUtils
import com.draratro.nfx.app.sfrc.weather.DailyForecastJwa
import com.draratro.nfx.app.sfrc.weather.JwaWeatherForecastItem
import com.draratro.nfx.app.sfrc.weather.JwaWeatherForecastResponse
import com.draratro.nfx.app.sfrc.weather.JwaWeatherIconResource
import com.draratro.nfx.app.sfrc.weather.JwaWeatherResultCode
import app.util.compose.ComposeUtils
import kotlin.jvm.internal.Ref
import app.activitylog.tasks.ActivityLogManager
import app.errorlevel.NewsUtils
import app.ui.coachmark.CoachmarkComposables
import app.ui.theme.CornerShapes
import app.ui.helpers.AppUiUtils

/**
 * section supplies the state and header text and is also handed to the tap actions, which may set
 * it to ERROR. logger and listener may be null, and each use of them is guarded.
 */
class WeatherSectionContent(
    val section: SkimSectionJwaWeather,
    val forecastItem: JwaWeatherForecastItem,
    val forecastResponse: JwaWeatherForecastResponse?,
    val logger: ActivityLogManager?,
    val listener: SkimActionListener?,
    val fontSize: FontSize
) : Function3<w, j_2, Int, Unit> {

    /**
     * Emits nothing while the section is INITIAL, LOADING or RELOAD, and also emits nothing when a
     * usable result code arrives with a null forecastResponse. In every other case it emits the
     * full layout, with placeholders wherever the forecast cannot be used.
     */
    override fun invoke(
        scope: w,
        composer: j_2,
        changed: Int
    ) {
        if ((changed and 17) == 16 && (composer as n_2).x()) {
            composer.P()
        } else {
            val sectionState = section.state
            // Nothing is drawn while the section is still loading
            if (sectionState != SectionState.INITIAL && sectionState != SectionState.LOADING && sectionState != SectionState.RELOAD) {
                // A fresh flag for each composition. It starts false, and every placeholder path
                // below sets it true before it is passed to both tap actions.
                val hasError = Ref.BooleanRef()
                val composerImpl = composer as n_2
                // Every exit from the value-selection block calls composerImpl.p(false) once to
                // match this call, either just before the early return for a null response or
                // right after the block.
                composerImpl.V(2027226426)
                val timeTypeText: String
                val comment: String
                val date: String
                val maxTemp: String
                val minTemp: String
                val rainfallProbability: Int
                val iconResId: Int
                // Only SUCCESS and CACHE count as usable. Any other code gives dashes for date and
                // temperatures, empty label and comment, 0 for precipitation and the default icon,
                // and the layout is still drawn.
                if (forecastItem.responseCode != JwaWeatherResultCode.SUCCESS && forecastItem.responseCode != JwaWeatherResultCode.CACHE) {
                    hasError.element = true
                    comment = ""
                    date = "-"
                    timeTypeText = ""
                    maxTemp = "-"
                    minTemp = "-"
                    // Default icon shown when no forecast applies
                    iconResId = R.drawable.ic_menu_item
                    rainfallProbability = 0
                } else {
                    // A usable code without a response body draws nothing at all, unlike the
                    // failed-code path, which draws placeholders.
                    if (forecastResponse == null) {
                        composerImpl.p(false)
                        return
                    }
                    comment = forecastResponse.commentInfo.comment
                    // The date comes from the section's load result, not from the forecast
                    // response.
                    date = section.loadResult.headerText

                    // Daytime shows the today label and night shows the tomorrow label. A separate
                    // isDaytimeInTokyo check below chooses which forecast day supplies the values.
                    timeTypeText = if (TextFormatUtils.isDaytimeInTokyo()) {
                        composerImpl.V(-1580284950)
                        AppUiUtils.getStringRes(
                            composerImpl,
                            R.string.widget_jwa_itemname_today
                        ).also { composerImpl.p(false) }
                    } else {
                        composerImpl.V(-1580209465)
                        AppUiUtils.getStringRes(
                            composerImpl,
                            R.string.widget_jwa_itemname_tomorrow
                        ).also { composerImpl.p(false) }
                    }

                    // In daytime the forecast must cover now. The element at index 0 is tried
                    // first, then index 1, and each window runs from its initialTimeMillis to one
                    // day (86,400,000 ms) later, with both ends inclusive.
                    if (TextFormatUtils.isDaytimeInTokyo()) {
                        val nowTime = System.currentTimeMillis()
                        val todayTime = (l_2.f(forecastResponse, 0) as DailyForecastJwa).initialTimeMillis
                        val nextDayTime = (l_2.f(forecastResponse, 1) as DailyForecastJwa).initialTimeMillis
                        // For example, with todayTime at 1,000,000 and now at 11,800,000 (three
                        // hours later), now is inside the first window and this branch is taken.
                        // If the two windows touch, a now exactly on the shared boundary also
                        // takes this first branch.
                        if (todayTime <= nowTime && nowTime <= todayTime + 86400000L) {
                            // The temperatures here come from dailyInfo.today24hTemp, while the
                            // icon and precipitation come from the element at index 0.
                            maxTemp = forecastResponse.dailyInfo.today24hTemp.daytimeMaxTemp.getTempWithUnit()
                            minTemp = forecastResponse.dailyInfo.today24hTemp.morningMinTemp.getTempWithUnit()
                            iconResId = JwaWeatherIconResource.getIconResourceId(
                                (l_2.f(forecastResponse, 0) as DailyForecastJwa).weatherTelopId,
                                TextFormatUtils.isDaytimeInTokyo()
                            )
                            rainfallProbability = (l_2.f(forecastResponse, 0) as DailyForecastJwa).probPrecip
                        } else if (nextDayTime <= nowTime && nowTime <= nextDayTime + 86400000L) {
                            maxTemp = (l_2.f(forecastResponse, 1) as DailyForecastJwa).daytimeMaxTemp.getTempWithUnit()
                            minTemp = (l_2.f(forecastResponse, 1) as DailyForecastJwa).morningMinTemp.getTempWithUnit()
                            iconResId = JwaWeatherIconResource.getIconResourceId(
                                (l_2.f(forecastResponse, 1) as DailyForecastJwa).weatherTelopId,
                                TextFormatUtils.isDaytimeInTokyo()
                            )
                            rainfallProbability = (l_2.f(forecastResponse, 1) as DailyForecastJwa).probPrecip
                        } else {
                            // Neither window covers now, so placeholders are shown and the log
                            // detail joins now, todayTime and nextDayTime with commas.
                            hasError.element = true
                            if (logger != null) {
                                logger.logWeatherSectionDisappearedError(
                                    LogParam.WeatherSectionDisappearedReason.TODAY_FORECAST_IS_INVALID.id,
                                    "$nowTime,$todayTime,$nextDayTime"
                                )
                            }
                            maxTemp = "-"
                            minTemp = "-"
                            rainfallProbability = 0
                            iconResId = R.drawable.ic_menu_item
                        }

                    } else {
                        // At night the instant to check is one day after now, and only the element
                        // at index 1 is compared with it. The element at index 0 is not consulted
                        // on this path.
                        val tomorrowTime = System.currentTimeMillis() + 86400000L
                        val nextDayTime = (l_2.f(forecastResponse, 1) as DailyForecastJwa).initialTimeMillis
                        // For example, one hour before the second day's start, tomorrowTime falls
                        // 23 hours into that day and passes. If the second day began more than a
                        // day before tomorrowTime, placeholders follow instead.
                        if (nextDayTime <= tomorrowTime && tomorrowTime <= nextDayTime + 86400000L) {
                            maxTemp = (l_2.f(forecastResponse, 1) as DailyForecastJwa).daytimeMaxTemp.getTempWithUnit()
                            minTemp = (l_2.f(forecastResponse, 1) as DailyForecastJwa).morningMinTemp.getTempWithUnit()
                            iconResId = JwaWeatherIconResource.getIconResourceId(
                                (l_2.f(forecastResponse, 1) as DailyForecastJwa).weatherTelopId,
                                TextFormatUtils.isDaytimeInTokyo()
                            )
                            rainfallProbability = (l_2.f(forecastResponse, 1) as DailyForecastJwa).probPrecip
                        } else {
                            // Logged with the tomorrow reason and only the two values that were
                            // compared.
                            hasError.element = true
                            if (logger != null) {
                                logger.logWeatherSectionDisappearedError(
                                    LogParam.WeatherSectionDisappearedReason.TOMORROW_FORECAST_IS_INVALID.id,
                                    "$tomorrowTime,$nextDayTime"
                                )
                            }
                            maxTemp = "-"
                            minTemp = "-"
                            rainfallProbability = 0
                            iconResId = R.drawable.ic_menu_item
                        }
                    }
                }

                composerImpl.p(false)

                // This base modifier value is reused as the starting point for the clickable area
                // and for each child modifier below. Both tap actions receive the same hasError
                // reference, so whatever the value selection left in it decides their behaviour.
                val modifier = androidx.compose.ui.p_2.a
                // Long tap and normal tap on the whole area
                val clickableModifier = androidx.compose.foundation.i_2.m(
                    modifier,
                    WeatherAreaTapAction(hasError, section, listener, logger, 0),
                    WeatherAreaTapAction(hasError, section, listener, logger, 1),
                    111
                )
                val smallPadding = 2f
                // The clickable modifier feeds only the outer row, and that row encloses every
                // other element emitted below.
                val outerRowModifier = androidx.compose.foundation.layout.b_2.C(clickableModifier, 0.0f, smallPadding, 1)
                val centerVertically = androidx.compose.ui.d_2.k
                val startArrangement = androidx.compose.foundation.layout.k_2.a

                // Outer row
                val outerRowPolicy = z0_2.a(startArrangement, centerVertically, composerImpl, 48)
                val outerRowHash = composerImpl.P
                val outerRowLocals = composerImpl.m()
                val outerRowMaterialized = androidx.compose.ui.a_2.d(composerImpl, outerRowModifier)
                val nodeConstructor = androidx.compose.ui.node.g.b
                // The same emission sequence is repeated for the column, the header row and the
                // comment row. Each has its own policy, hash, locals and materialized modifier, so
                // the local names must stay distinct for each node.
                composerImpl.Z()
                if (composerImpl.O) {
                    composerImpl.l(nodeConstructor)
                } else {
                    composerImpl.j0()
                }
                val setMeasurePolicy = androidx.compose.ui.node.g.f
                androidx.compose.runtime.b_2.F(composerImpl, outerRowPolicy, setMeasurePolicy)
                val setLocalMap = androidx.compose.ui.node.g.e
                androidx.compose.runtime.b_2.F(composerImpl, outerRowLocals, setLocalMap)
                val setCompositeKeyHash = androidx.compose.ui.node.g.g
                if (composerImpl.O || composerImpl.J() != outerRowHash) {
                    D2.a_2.B(outerRowHash, composerImpl, outerRowHash, setCompositeKeyHash)
                }
                val setModifier = androidx.compose.ui.node.g.d
                androidx.compose.runtime.b_2.F(composerImpl, outerRowMaterialized, setModifier)

                val rowScope = C0_2.b
                val spacing = 4f
                // spacing (4f) is passed at each of these separators and also to
                // CornerShapes.rounded for the time-type tag, so changing it affects both.
                androidx.compose.foundation.layout.b_2.h(composerImpl, F0_2.q(modifier, spacing))

                // Column holding the header row and the comment row
                val columnModifier = rowScope.a(modifier, 1.0f, true)
                val columnPolicy = androidx.compose.foundation.layout.u_2.a(
                    androidx.compose.foundation.layout.k_2.c,
                    androidx.compose.ui.d_2.m,
                    composerImpl,
                    0
                )
                val columnHash = composerImpl.P
                val columnLocals = composerImpl.m()
                val columnMaterialized = androidx.compose.ui.a_2.d(composerImpl, columnModifier)
                composerImpl.Z()
                if (composerImpl.O) {
                    composerImpl.l(nodeConstructor)
                } else {
                    composerImpl.j0()
                }
                androidx.compose.runtime.b_2.F(composerImpl, columnPolicy, setMeasurePolicy)
                androidx.compose.runtime.b_2.F(composerImpl, columnLocals, setLocalMap)
                if (composerImpl.O || composerImpl.J() != columnHash) {
                    D2.a_2.B(columnHash, composerImpl, columnHash, setCompositeKeyHash)
                }
                androidx.compose.runtime.b_2.F(composerImpl, columnMaterialized, setModifier)

                // Header row: time type, date and temperatures
                val headerRowPolicy = z0_2.a(startArrangement, centerVertically, composerImpl, 48)
                val headerRowHash = composerImpl.P
                val headerRowLocals = composerImpl.m()
                val headerRowMaterialized = androidx.compose.ui.a_2.d(composerImpl, modifier)
                composerImpl.Z()
                if (composerImpl.O) {
                    composerImpl.l(nodeConstructor)
                } else {
                    composerImpl.j0()
                }
                androidx.compose.runtime.b_2.F(composerImpl, headerRowPolicy, setMeasurePolicy)
                androidx.compose.runtime.b_2.F(composerImpl, headerRowLocals, setLocalMap)
                if (composerImpl.O || composerImpl.J() != headerRowHash) {
                    D2.a_2.B(headerRowHash, composerImpl, headerRowHash, setCompositeKeyHash)
                }
                androidx.compose.runtime.b_2.F(composerImpl, headerRowMaterialized, setModifier)

                val tagModifier = androidx.compose.foundation.layout.b_2.A(
                    androidx.compose.foundation.i_2.g(
                        modifier,
                        1f,
                        NewsSuiteColors.getPrimaryColor(composerImpl),
                        CornerShapes.rounded(spacing)
                    ),
                    smallPadding
                )
                // timeTypeText is empty on the failed-code path, so the tag is then drawn with no
                // text.
                q3_2.b(timeTypeText, tagModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    AppUiUtils.tagTextStyle(fontSize, composerImpl), composerImpl, 0, 0, 65532)

                androidx.compose.foundation.layout.b_2.h(composerImpl, F0_2.q(modifier, spacing))

                val dateStyle = AppUiUtils.tagTextStyle(fontSize, composerImpl)
                // date is a dash only for a failed code. When the forecast day merely fails the
                // time check, the header text is still shown here.
                q3_2.b(date, rowScope.a(modifier, 1.0f, true), 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null,
                    dateStyle, composerImpl, 0, 3120, 55292)

                androidx.compose.foundation.layout.b_2.h(composerImpl, F0_2.q(modifier, spacing))

                val maxTempStyle = AppUiUtils.subtitleBoldStyle(fontSize, composerImpl)
                composerImpl.V(-1483658955)
                // The max and min colours change with the theme: ivory and lavender when dark,
                // olive tone and ink black when light.
                val maxTempColor = if (NewsSuiteColors.isDarkTheme(composerImpl)) NewsSuiteColors.ColorIvory else NewsSuiteColors.ColorOliveTone
                composerImpl.p(false)
                // maxTemp and minTemp are dashes on every placeholder path, so the temperature
                // part then reads dash, slash, dash.
                q3_2.b(maxTemp, null, maxTempColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, maxTempStyle, composerImpl, 0, 0,
                    65530)

                q3_2.b("/", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    AppUiUtils.subtitleBoldStyle(fontSize, composerImpl), composerImpl, 6, 0, 65534)

                val minTempStyle = AppUiUtils.subtitleBoldStyle(fontSize, composerImpl)
                composerImpl.V(-34898215)
                val minTempColor = if (NewsSuiteColors.isDarkTheme(composerImpl)) NewsSuiteColors.ColorLavender else NewsSuiteColors.ColorInkBlack
                composerImpl.p(false)
                q3_2.b(minTemp, null, minTempColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, minTempStyle, composerImpl, 0, 0,
                    65530)
                composerImpl.p(true)

                androidx.compose.foundation.layout.b_2.h(composerImpl, F0_2.d(modifier, smallPadding))

                // Comment row: forecast comment and precipitation probability
                val commentRowPolicy = z0_2.a(startArrangement, centerVertically, composerImpl, 48)
                val commentRowHash = composerImpl.P
                val commentRowLocals = composerImpl.m()
                val commentRowMaterialized = androidx.compose.ui.a_2.d(composerImpl, modifier)
                composerImpl.Z()
                if (composerImpl.O) {
                    composerImpl.l(nodeConstructor)
                } else {
                    composerImpl.j0()
                }
                androidx.compose.runtime.b_2.F(composerImpl, commentRowPolicy, setMeasurePolicy)
                androidx.compose.runtime.b_2.F(composerImpl, commentRowLocals, setLocalMap)
                if (composerImpl.O || composerImpl.J() != commentRowHash) {
                    D2.a_2.B(commentRowHash, composerImpl, commentRowHash, setCompositeKeyHash)
                }
                androidx.compose.runtime.b_2.F(composerImpl, commentRowMaterialized, setModifier)

                val commentStyle = AppUiUtils.subtitleBoldStyle(fontSize, composerImpl)
                // comment is empty only for a failed code. When the forecast day fails the time
                // check, the comment from forecastResponse still appears beside dashed
                // temperatures.
                q3_2.b(comment, rowScope.a(modifier, 1.0f, true), 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null,
                    commentStyle, composerImpl, 0, 3120, 55292)

                androidx.compose.foundation.layout.b_2.h(composerImpl, F0_2.q(modifier, 8f))

                // rainfallProbability is passed as the format argument of the precipitation
                // string. Placeholder paths pass 0, which looks the same as a real zero value.
                q3_2.b(CoachmarkComposables.resources().getString(R.string.widget_jwa_item_probabilityofprecipitation, rainfallProbability),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    AppUiUtils.subtitleBoldStyle(fontSize, composerImpl), composerImpl, 0, 0, 65534)
                composerImpl.p(true)
                composerImpl.p(true)

                androidx.compose.foundation.layout.b_2.h(composerImpl, F0_2.q(modifier, spacing))

                // iconResId is either the JwaWeatherIconResource icon for the chosen day's
                // weatherTelopId, looked up with the daytime flag, or ic_menu_item on every
                // placeholder path.
                val weatherPainter = NewsUtils.loadResourcePainter(iconResId, composerImpl, 0)
                d1_2.b(weatherPainter, "", F0_2.m(modifier, 48f), androidx.compose.ui.graphics.p_2.h, composerImpl, 3504, 0)

                // The disclaimer icon is drawn in every state that reaches this layout, tinted
                // with the tertiary theme colour.
                val disclaimerPainter = NewsUtils.loadResourcePainter(R.drawable.icon_item32_jwa_disclaimer, composerImpl, 0)
                val disclaimerTint = NewsSuiteColors.getTertiaryColor(composerImpl)
                d1_2.b(disclaimerPainter, "", F0_2.m(modifier, 24f), disclaimerTint, composerImpl, 432, 0)
                composerImpl.p(true)
            }
        }
    }
}
