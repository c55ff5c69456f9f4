/*
 * Gathers the app's shared UI helpers as static members of a companion object, so callers never
 * need an instance. Most members build Compose text styles from a base size plus the user's
 * FontSize.fontSizeExtra, with a color from NewsSuiteColors that is often chosen by the dark-theme
 * flag; most wrappers that take a composer argument forward to them. Popups pass through two
 * stages: filterByTiming and filterDisplayable pick what may be shown, then ElnoLiaContent logs
 * and renders one. Its reserved flows can clear the preferences that filterDisplayable reads,
 * which stops those popups from being offered again. Dependencies come from Hilt entry points on
 * the application instance or the current composition, and the rest are standalone numeric,
 * scheduling, view-tag and widget-preference helpers.
 */
package app.ui.helpers

import app.callback.ComposeLocalUtils
import app.cyvivik.util.DeviceQuirks
import app.sort.SortComparator
import app.ui.coachmark.CoachmarkComposables
import app.ui.theme.NewsSuiteColors
import app.tls.AppEntryPoint
import app.activitylog.tasks.BooleanLogTask
import dagger.hilt.EntryPoints
import logging.LogTask
import popupaction.SmartPopupAction
import popupdialog.SmartPopupDialogs
import elnolia.ElnoLiaEntity as SmartPopup
import elnolia.ElnoLiaEntity
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaManager
import com.draratro.nfx.app.sfrc.ui.main.NotificationPermissionController
import elnolia.ElnoLiaState
import android.content.Context
import android.content.pm.ShortcutManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.F0_2
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.e_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.j_2
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.modifier.h_2
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.em
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.work.BackoffPolicy
import com.google.firebase.b_2
import com.draratro.nfx.app.sfrc.AppComponent
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.common.AppInfoBoolean
import com.draratro.nfx.app.sfrc.elnolia.ShowCoachmark
import com.draratro.nfx.app.sfrc.elnolia.ShowDialog
import com.draratro.nfx.app.sfrc.elnolia.ShowReserved
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaItem
import com.draratro.nfx.app.sfrc.strapi.response.ReservedDialogType
import com.draratro.nfx.app.sfrc.strapi.response.ElnoLiaDisplayTiming
import com.draratro.nfx.app.sfrc.strapi.response.ElnoLiaType
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.common.AppBarComposables
import com.draratro.nfx.app.sfrc.ui.compose.screen.CheckboxPreference
import com.draratro.nfx.app.sfrc.ui.compose.screen.PreferenceScreen
import androidx.compose.runtime.currentComposer
import com.draratro.nfx.app.sfrc.ui.compose.setting.NavigateAction as SettingNavAction
import com.draratro.nfx.app.sfrc.ui.compose.setting.WeatherNotificationToggleLambda as WeatherNotificationSwitchAction
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager
import com.draratro.nfx.app.sfrc.ui.dialog.LinkTextDialog
import com.draratro.nfx.app.sfrc.ui.dialog.MessageDialogFragment
import com.draratro.nfx.app.sfrc.ui.main.DialogResultHandler
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.JsonUtils
import com.draratro.nfx.app.sfrc.widget.WidgetSetting
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Calling a helper needs no instance; subclasses have to implement the four abstract lookups
 * declared at the end.
 */
abstract class AppUiUtils {
    companion object {

        // The same helpers for lowered callers, which pass their composer last.
        @JvmStatic fun getStringRes(composer: j_2, resId: Int): String = getStringRes(resId)
        /**
         * Each wrapper drops the composer argument and forwards the rest unchanged, so it returns
         * the same style as the composable overload of the same name for the same font size and
         * flags.
         */
        @JvmStatic fun mediumTextStyle(fontSize: FontSize, composer: j_2): TextStyle = mediumTextStyle(fontSize)
        @JvmStatic fun accentLabelBoldStyle(fontSize: FontSize, composer: j_2): TextStyle = accentLabelBoldStyle(fontSize)
        @JvmStatic fun selectedTextStyle(fontSize: FontSize, selected: Boolean, composer: j_2): TextStyle = selectedTextStyle(fontSize, selected)
        @JvmStatic fun headlineTextStyle(fontSize: FontSize, composer: j_2): TextStyle = headlineTextStyle(fontSize)
        @JvmStatic fun toggleTextStyle(fontSize: FontSize, checked: Boolean, composer: j_2): TextStyle = toggleTextStyle(fontSize, checked)
        @JvmStatic fun tagTextStyle(fontSize: FontSize, composer: j_2): TextStyle = tagTextStyle(fontSize)
        @JvmStatic fun subtitleBoldStyle(fontSize: FontSize, composer: j_2): TextStyle = subtitleBoldStyle(fontSize)
        @JvmStatic fun iconTextStyle(fontSize: FontSize, composer: j_2): TextStyle = iconTextStyle(fontSize)
        @JvmStatic fun iconXLargeStyle(fontSize: FontSize, composer: j_2): TextStyle = iconXLargeStyle(fontSize)
        @JvmStatic fun iconSecondaryStyle(fontSize: FontSize, composer: j_2): TextStyle = iconSecondaryStyle(fontSize)
        /**
         * weatherToggleStyle has no composable counterpart to forward to. It sets only the
         * selection color and the weight, leaving font size, family and alignment at the TextStyle
         * defaults, unlike selectedTextStyle, which also applies fontSizeExtra + 11.
         */
        @JvmStatic fun weatherToggleStyle(selected: Boolean, composer: j_2): TextStyle = TextStyle(color = NewsSuiteColors.selectTextColor(selected), fontWeight = FontWeight.d)

        /**
         * loadString, getString and the composer overload all end in getStringRes, so they return
         * identical text for the same resource id.
         */
        @JvmStatic @Composable fun loadString(resId: Int): String = getStringRes(resId)
        @JvmStatic @Composable fun getString(resId: Int): String = getStringRes(resId)

        /** Resolves a string resource inside composition. */
        @JvmStatic
        @Composable
        fun getStringRes(resId: Int): String {
            // The lookup goes through CoachmarkComposables.resources() rather than a Context
            // passed in; Resources.getString throws Resources.NotFoundException when resId names
            // no string resource.
            return CoachmarkComposables.resources().getString(resId)
        }
    
        /**
         * Small text style (fontSizeExtra + 14)
         */
        @JvmStatic
        @Composable
        fun smallTextStyle(fontSize: FontSize): TextStyle = TextStyle(
            color = NewsSuiteColors.getBackgroundColor(),
            fontSize = with(LocalDensity.current) { (fontSize.fontSizeExtra + 14).toSp() },
            fontWeight = FontWeight.d,
            fontFamily = FontFamily.b,
        )
    
        /**
         * Small text style with a heavier weight (fontSizeExtra + 14)
         */
        @JvmStatic
        @Composable
        fun smallBoldTextStyle(fontSize: FontSize): TextStyle = TextStyle(
            color = NewsSuiteColors.getBackgroundColor(),
            fontSize = with(LocalDensity.current) { (fontSize.fontSizeExtra + 14).toSp() },
            fontWeight = FontWeight.f,
            fontFamily = FontFamily.b,
        )
    
        /**
         * Medium text style (fontSizeExtra + 10)
         */
        @JvmStatic
        @Composable
        fun mediumTextStyle(fontSize: FontSize): TextStyle = TextStyle(
            color = NewsSuiteColors.getBackgroundColor(),
            fontSize = with(LocalDensity.current) { (fontSize.fontSizeExtra + 10).toSp() },
            fontWeight = FontWeight.d,
            fontFamily = FontFamily.b,
        )
    
        /**
         * Large text style (fontSizeExtra + 16)
         */
        @JvmStatic
        @Composable
        fun largeTextStyle(fontSize: FontSize): TextStyle = TextStyle(
            color = NewsSuiteColors.getBackgroundColor(),
            fontSize = with(LocalDensity.current) { (fontSize.fontSizeExtra + 16).toSp() },
            fontWeight = FontWeight.d,
            fontFamily = FontFamily.b,
        )
    
        /**
         * White label text style with a heavier weight (fontSizeExtra + 16)
         */
        @JvmStatic
        @Composable
        fun accentLabelBoldStyle(fontSize: FontSize): TextStyle = TextStyle(
            color = NewsSuiteColors.ColorOpaqueWhite,
            fontSize = with(LocalDensity.current) { (fontSize.fontSizeExtra + 16).toSp() },
            fontWeight = FontWeight.e,
            fontFamily = FontFamily.b,
        )
    
        /**
         * White label text style (fontSizeExtra + 17)
         */
        @JvmStatic
        @Composable
        fun accentLabelStyle(fontSize: FontSize): TextStyle = TextStyle(
            color = NewsSuiteColors.ColorOpaqueWhite,
            fontSize = with(LocalDensity.current) { (fontSize.fontSizeExtra + 17).toSp() },
            fontWeight = FontWeight.d,
            fontFamily = FontFamily.b,
        )
    
        /**
         * Caption text style (fontSizeExtra + 15)
         */
        @JvmStatic
        @Composable
        fun captionTextStyle(fontSize: FontSize): TextStyle = TextStyle(
            color = if (NewsSuiteColors.isDarkTheme()) NewsSuiteColors.ColorMoss else NewsSuiteColors.ColorAmber,
            fontSize = with(LocalDensity.current) { (fontSize.fontSizeExtra + 15).toSp() },
            fontWeight = FontWeight.d,
            fontFamily = FontFamily.b,
        )
    
        /**
         * Secondary caption text style (fontSizeExtra + 20)
         */
        @JvmStatic
        @Composable
        fun captionSecondaryStyle(fontSize: FontSize): TextStyle = TextStyle(
            color = if (NewsSuiteColors.isDarkTheme()) NewsSuiteColors.ColorMoss else NewsSuiteColors.ColorAmber,
            fontSize = with(LocalDensity.current) { (fontSize.fontSizeExtra + 20).toSp() },
            fontWeight = FontWeight.d,
            fontFamily = FontFamily.b,
        )
    
        /**
         * Default centered body text style (size 18)
         */
        @JvmStatic
        @Composable
        fun defaultTextStyle(): TextStyle = TextStyle(
            color = NewsSuiteColors.getBackgroundColor(),
            fontSize = with(LocalDensity.current) { 18.toSp() },
            fontFamily = FontFamily.b,
            textAlign = TextAlign.Center
        )
    
        /**
         * Title text style (fontSizeExtra + 14)
         */
        @JvmStatic
        @Composable
        fun titleBoldStyle(fontSize: FontSize): TextStyle = TextStyle(
            color = NewsSuiteColors.getBackgroundColor(),
            fontSize = with(LocalDensity.current) { (fontSize.fontSizeExtra + 14).toSp() },
            fontWeight = FontWeight.f,
            fontFamily = FontFamily.b,
        )
    
        /**
         * Text style whose color depends on the selection state (fontSizeExtra + 11)
         */
        @JvmStatic
        @Composable
        fun selectableTextStyle(fontSize: FontSize, selected: Boolean): TextStyle = TextStyle(
            color = NewsSuiteColors.selectTextColor(selected),
            fontSize = with(LocalDensity.current) { (fontSize.fontSizeExtra + 11).toSp() },
            fontWeight = FontWeight.d,
            fontFamily = FontFamily.b,
        )
    
        /**
         * Text style whose color depends on the selection state (fontSizeExtra + 11)
         */
        @JvmStatic
        @Composable
        fun selectedTextStyle(fontSize: FontSize, selected: Boolean): TextStyle = TextStyle(
            color = NewsSuiteColors.selectTextColor(selected),
            fontSize = with(LocalDensity.current) { (fontSize.fontSizeExtra + 11).toSp() },
            fontWeight = FontWeight.d,
            fontFamily = FontFamily.b,
        )
    
        /**
         * Headline text style (fontSizeExtra + 16)
         */
        @JvmStatic
        @Composable
        fun headlineTextStyle(fontSize: FontSize): TextStyle = TextStyle(
            color = NewsSuiteColors.getBackgroundColor(),
            fontSize = with(LocalDensity.current) { (fontSize.fontSizeExtra + 16).toSp() },
            fontWeight = FontWeight.f,
            fontFamily = FontFamily.b,
        )
    
        /**
         * Section header text style (fontSizeExtra + 18)
         */
        @JvmStatic
        @Composable
        fun subheadlineStyle(fontSize: FontSize): TextStyle = TextStyle(
            color = NewsSuiteColors.getErrorColor(),
            fontSize = with(LocalDensity.current) { (fontSize.fontSizeExtra + 18).toSp() },
            fontWeight = FontWeight.f,
            fontFamily = FontFamily.b,
        )
    
        /**
         * Body text style (fontSizeExtra + 14)
         */
        @JvmStatic
        @Composable
        fun bodyTextStyle(fontSize: FontSize): TextStyle = TextStyle(
            color = NewsSuiteColors.getErrorColor(),
            fontSize = with(LocalDensity.current) { (fontSize.fontSizeExtra + 14).toSp() },
            fontWeight = FontWeight.d,
            fontFamily = FontFamily.b,
        )
    
        /**
         * Text style for toggle buttons, colored by the checked state (fontSizeExtra + 15)
         */
        @JvmStatic
        @Composable
        fun toggleTextStyle(fontSize: FontSize, checked: Boolean): TextStyle = TextStyle(
            color = if (checked) {
                // Each sized style converts its number with Density's toSp, which treats the
                // number as pixels and divides it by density times fontScale, so the text renders
                // at that many pixels. Here fontSizeExtra 2 gives 17, which becomes 8.5 sp at
                // density 2.0 with fontScale 1.0. Checked toggles use Frost in the dark theme and
                // Snow otherwise.
                if (NewsSuiteColors.isDarkTheme()) NewsSuiteColors.ColorFrost else NewsSuiteColors.ColorSnow
            } else {
                // Unchecked labels share the Moss/Amber pair used by captionTextStyle and
                // captionSecondaryStyle, so an unchecked toggle takes the caption color;
                // lineHeight 1.4.em is set only in this style.
                if (NewsSuiteColors.isDarkTheme()) NewsSuiteColors.ColorMoss else NewsSuiteColors.ColorAmber
            },
            fontSize = with(LocalDensity.current) { (fontSize.fontSizeExtra + 15).toSp() },
            fontWeight = FontWeight.f,
            fontFamily = FontFamily.b,
            lineHeight = 1.4.em
        )
    
        /**
         * Centered footnote text style (size 13)
         */
        @JvmStatic
        @Composable
        fun footnoteStyle(): TextStyle = TextStyle(
            color = NewsSuiteColors.getBackgroundColor(),
            fontSize = with(LocalDensity.current) { 13.toSp() },
            fontWeight = FontWeight.d,
            fontFamily = FontFamily.b,
            textAlign = TextAlign.Center
        )
    
        /**
         * Centered white footnote text style (size 13)
         */
        @JvmStatic
        @Composable
        fun footnoteAccentStyle(): TextStyle = TextStyle(
            color = NewsSuiteColors.ColorOpaqueWhite,
            fontSize = with(LocalDensity.current) { 13.toSp() },
            fontWeight = FontWeight.d,
            fontFamily = FontFamily.b,
            textAlign = TextAlign.Center
        )
    
        /**
         * Tag text style (fontSizeExtra + 12)
         */
        @JvmStatic
        @Composable
        fun tagTextStyle(fontSize: FontSize): TextStyle = TextStyle(
            color = if (NewsSuiteColors.isDarkTheme()) NewsSuiteColors.ColorTagDark else NewsSuiteColors.ColorTagLight,
            fontSize = with(LocalDensity.current) { (fontSize.fontSizeExtra + 12).toSp() },
            fontWeight = FontWeight.f,
            fontFamily = FontFamily.b,
        )
    
        /**
         * Highlight text style (fontSizeExtra + 14)
         */
        @JvmStatic
        @Composable
        fun highlightTextStyle(fontSize: FontSize): TextStyle = TextStyle(
            color = if (NewsSuiteColors.isDarkTheme()) NewsSuiteColors.ColorHighlightDark else NewsSuiteColors.ColorHighlightLight,
            fontSize = with(LocalDensity.current) { (fontSize.fontSizeExtra + 14).toSp() },
            fontWeight = FontWeight.e,
            fontFamily = FontFamily.b,
        )
    
        /**
         * Large emphasis text style (fontSizeExtra + 18)
         */
        @JvmStatic
        @Composable
        fun emphasisTextStyle(fontSize: FontSize): TextStyle = TextStyle(
            color = NewsSuiteColors.getBackgroundColor(),
            fontSize = with(LocalDensity.current) { (fontSize.fontSizeExtra + 18).toSp() },
            fontWeight = FontWeight.e,
            fontFamily = FontFamily.b,
        )
    
        /**
         * Subtitle text style (fontSizeExtra + 15)
         */
        @JvmStatic
        @Composable
        fun subtitleBoldStyle(fontSize: FontSize): TextStyle = TextStyle(
            color = NewsSuiteColors.getBackgroundColor(),
            fontSize = with(LocalDensity.current) { (fontSize.fontSizeExtra + 15).toSp() },
            fontWeight = FontWeight.f,
            fontFamily = FontFamily.b,
        )
    
        /**
         * Small icon text style without a color
         */
        @JvmStatic
        @Composable
        fun iconTextStyle(fontSize: FontSize): TextStyle = TextStyle(
            fontWeight = FontWeight.d,
            fontSize = with(LocalDensity.current) { (fontSize.fontSizeExtra + 14).toSp() },
            fontFamily = FontFamily.b
        )
    
    
    
        /**
         * Large icon text style without a color
         */
        @JvmStatic
        @Composable
        fun iconLargeStyle(fontSize: FontSize): TextStyle = TextStyle(
            fontWeight = FontWeight.d,
            fontSize = with(LocalDensity.current) { (fontSize.fontSizeExtra + 16).toSp() },
            fontFamily = FontFamily.b
        )
    
        /**
         * Extra large icon text style without a color
         */
        @JvmStatic
        @Composable
        fun iconXLargeStyle(fontSize: FontSize): TextStyle = TextStyle(
            fontWeight = FontWeight.d,
            fontSize = with(LocalDensity.current) { (fontSize.fontSizeExtra + 18).toSp() },
            fontFamily = FontFamily.b
        )
    
        /**
         * Secondary icon text style without a color
         */
        @JvmStatic
        @Composable
        fun iconSecondaryStyle(fontSize: FontSize): TextStyle = TextStyle(
            fontWeight = FontWeight.d,
            fontSize = with(LocalDensity.current) { (fontSize.fontSizeExtra + 14).toSp() },
            fontFamily = FontFamily.b
        )

        /**
         * Centered label text style; the color depends on whether the label is enabled (size 14)
         */
        @JvmStatic
        @Composable
        fun buttonLabelStyle(enabled: Boolean): TextStyle = TextStyle(
            color = if (enabled) {
                // Enabled labels switch between the dark and light button colors with the theme.
                // This style sets no fontFamily, unlike the scaled styles, and its size of 14 does
                // not follow fontSizeExtra.
                if (NewsSuiteColors.isDarkTheme()) NewsSuiteColors.ColorButtonLabelDark else NewsSuiteColors.ColorButtonLabelLight
            } else {
                // A disabled label uses one color in both themes, so the disabled look does not
                // change with the dark-theme flag.
                NewsSuiteColors.ColorButtonLabelDisabled
            },
            fontSize = with(LocalDensity.current) { 14.toSp() },
            fontWeight = FontWeight.f,
            textAlign = TextAlign.Center
        )

        /**
         * Centered white text style (size 27)
         */
        @JvmStatic
        @Composable
        fun accentHeadlineStyle(): TextStyle = TextStyle(
            color = NewsSuiteColors.ColorOpaqueWhite,
            fontSize = with(LocalDensity.current) { 27.toSp() },
            fontWeight = FontWeight.d,
            fontFamily = FontFamily.b,
            textAlign = TextAlign.Center
        )

        /**
         * Centered white text style (size 16)
         */
        @JvmStatic
        @Composable
        fun accentBodyStyle(): TextStyle = TextStyle(
            color = NewsSuiteColors.ColorOpaqueWhite,
            fontSize = with(LocalDensity.current) { 16.toSp() },
            fontWeight = FontWeight.d,
            fontFamily = FontFamily.b,
            textAlign = TextAlign.Center
        )

        /**
         * Centered white text style (size 14)
         */
        @JvmStatic
        @Composable
        fun accentCaptionStyle(): TextStyle = TextStyle(
            color = NewsSuiteColors.ColorOpaqueWhite,
            fontSize = with(LocalDensity.current) { 14.toSp() },
            fontWeight = FontWeight.d,
            fontFamily = FontFamily.b,
            textAlign = TextAlign.Center
        )

        /** Converts a long read as unsigned to a double. */
        @JvmStatic
        fun unsignedToDouble(value: Long): Double {
            return (value ushr 11).toDouble() * 2048 + (value and 0x7ffL)
        }

        /** Returns [second] if [first] is NaN, NaN if both are set and differ, else [first]. */
        @JvmStatic
        fun combineIfEqual(first: Double, second: Double): Double {
            // A NaN first value counts as unset, so second is returned as is, even when it is NaN
            // too; combineIfEqual(NaN, 4.0) gives 4.0.
            if (first.isNaN()) {
                return second
            }
            // A NaN second value also counts as unset and first is kept, so (2.0, NaN) gives 2.0.
            // Two set values that differ give NaN, as with (2.0, 3.0), while equal ones pass
            // through. The comparison uses ==, so 0.0 and -0.0 count as equal.
            return if (!second.isNaN() && first != second) Double.NaN else first
        }

        /** Next run time of a work item, taking backoff, periodic runs and a schedule override into account. */
        @JvmStatic
        fun nextRunTime(
            backedOff: Boolean,
            attemptCount: Int,
            backoffPolicy: BackoffPolicy,
            backoffDelay: Long,
            lastEnqueueTime: Long,
            periodCount: Int,
            periodic: Boolean,
            initialDelay: Long,
            flexDuration: Long,
            intervalDuration: Long,
            scheduleOverride: Long
        ): Long {
            // Long.MAX_VALUE is the answer when no case below applies: work that is neither backed
            // off nor periodic and has a lastEnqueueTime of -1.
            var result = Long.MAX_VALUE
            // The override is honored only for periodic work; for one-time work a set override is
            // ignored and the backoff and delay rules below decide.
            if (scheduleOverride != Long.MAX_VALUE && periodic) {
                if (periodCount != 0) {
                    // After the first period the override may not come earlier than 900,000 ms (15
                    // minutes) after the last enqueue. With lastEnqueueTime 1,000,000 and override
                    // 1,500,000, the earliest allowed time, 1,900,000, is returned instead.
                    val earliest = 900000L + lastEnqueueTime
                    if (scheduleOverride < earliest) {
                        return earliest
                    }
                }
                // In the first period (periodCount 0), or when the override is late enough, the
                // override is returned unchanged, even if it lies before lastEnqueueTime.
                return scheduleOverride
            }
            // Backoff is checked before the periodic rules, so a backed-off periodic item gets a
            // retry time rather than its next period.
            if (backedOff) {
                val delay = if (backoffPolicy == BackoffPolicy.LINEAR) {
                    // Linear backoff grows with the attempt count: 3 attempts with 30,000 ms give
                    // 90,000 ms.
                    attemptCount * backoffDelay
                } else {
                    // Exponential backoff is backoffDelay times 2^(attemptCount - 1), computed in
                    // Float: 30,000 ms on attempt 3 gives 120,000 ms, and attempt 0 gives half the
                    // delay. A Float too large for Long converts to Long.MAX_VALUE, and the cap on
                    // the next line then applies.
                    Math.scalb(backoffDelay.toFloat(), attemptCount - 1).toLong()
                }
                // The delay is capped at 18,000,000 ms (5 hours) before lastEnqueueTime is added:
                // 30,000 ms on attempt 11 gives 30,720,000, which becomes 18,000,000.
                result = delay.coerceAtMost(18000000L) + lastEnqueueTime
            } else if (periodic) {
                // The first period waits initialDelay; later periods wait a full intervalDuration
                // after the last enqueue.
                val start = if (periodCount == 0) {
                    lastEnqueueTime + initialDelay
                } else {
                    lastEnqueueTime + intervalDuration
                }
                // A flex window shifts only the first period, to the end of the interval minus the
                // flex. Interval 3,600,000, flex 900,000 and initialDelay 0 give lastEnqueueTime +
                // 2,700,000. Later periods, and a flex equal to the interval, keep start
                // unchanged.
                result = if (flexDuration != intervalDuration && periodCount == 0) intervalDuration - flexDuration + start else start
            } else if (lastEnqueueTime != -1L) {
                // One-time work runs initialDelay after its enqueue; a lastEnqueueTime of -1
                // leaves the result at Long.MAX_VALUE.
                result = lastEnqueueTime + initialDelay
            }
            return result
        }

        /**
         * Limits value to the range min..max. min is checked first, so when min is above max,
         * every input below min returns min and every other input returns max. clamp(15, 0, 10)
         * returns 10 and clamp(-3, 0, 10) returns 0.
         */
        @JvmStatic
        fun clamp(value: Int, min: Int, max: Int): Int {
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        /** Popups shown at the given timing, sorted. */
        @JvmStatic
        fun List<ElnoLiaEntity>.filterByTiming(timing: ElnoLiaDisplayTiming): List<ElnoLiaEntity> {
            // Matching is by equality of displayTiming and builds a new list, leaving the receiver
            // untouched; no match or an empty receiver gives an empty list. sortedWith is stable,
            // so popups the comparator ranks as equal keep their input order.
            return filter { it.displayTiming == timing }.sortedWith(SortComparator(11))
        }

        /**
         * Popups that may be shown now: not expired, and either a reserved dialog whose own
         * conditions hold, or a popup never shown or whose redisplay interval has passed.
         */
        @JvmStatic
        fun List<SmartPopup>.filterDisplayable(states: List<ElnoLiaState>): ArrayList<SmartPopup> {
            // If several states share a popupId, associateBy keeps the last one.
            val stateMap = states.associateBy { it.popupId }
            // The clock is read once, so every popup in one call is judged against the same
            // instant.
            val now = System.currentTimeMillis()
            // NewsSuiteApplication.instance must already be set, or the !! throws
            // NullPointerException. The preference source is fetched once and shared by all the
            // reserved-dialog checks.
            val preferences = (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2).dataSource()
            // filterTo keeps the receiver's order and returns a fresh ArrayList the caller may
            // modify; an empty receiver gives an empty list.
            return filterTo(ArrayList()) { popup ->
                val endTime = popup.displayExpirationTimestamp
                // show starts false, so a popup is dropped unless one branch below sets it.
                var show = false
                // An expiration below 1 (zero or negative) means the popup never expires;
                // otherwise it must lie strictly after now. endTime 0 passes, and endTime equal to
                // now is rejected.
                if (1L > endTime || endTime > now) {
                    // Reserved dialogs ignore the stored states and displayFrequency; whether they
                    // show depends on preferences and device checks alone.
                    if (popup.popupType == ElnoLiaType.RESERVED_DIALOG) {
                        when (popup.reservedDialogType) {
                            ReservedDialogType.NOTIFICATION_OPT_IN -> {
                                // The channel manager is looked up again for each notification
                                // opt-in popup inside the filter, not once per call.
                                val channelManager = (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2)
                                    .notificationChannelManager.get() as com.draratro.nfx.app.sfrc.notification.NotificationChannelManager
                                // All three must hold: the pre-opt-in preference is set, the API
                                // level is 33 or higher, and notifications are currently off.
                                // ElnoLiaContent clears this preference once the flow has run,
                                // which stops the popup from being offered again.
                                if (preferences.getBooleanPref(NewsSuitePreferences.PrefKey.KEY_SHOW_NOTIFICATION_PRE_OPT_IN_DIALOG)
                                    && Build.VERSION.SDK_INT >= 33
                                    && !channelManager.notificationManagerCompat.areNotificationsEnabled()
                                ) {
                                    show = true
                                }
                            }
                            ReservedDialogType.APP_REVIEW_REQUEST -> {
                                // The review request needs nothing but its enable preference here.
                                show = preferences.getBooleanPref(NewsSuitePreferences.PrefKey.KEY_REVIEW_DIALOG_ENABLE)
                            }
                            ReservedDialogType.RANKING_SHORTCUT -> {
                                // The shortcut preference is cleared by ElnoLiaContent after
                                // the dialog is shown or found unnecessary, so this popup is
                                // offered at most until then.
                                if (preferences.getBooleanPref(NewsSuitePreferences.PrefKey.KEY_SHOW_SHORTCUT_DIALOG)) {
                                    // Devices matching the unsupported-manufacturer map are
                                    // filtered out here, while ElnoLiaContent on such a device
                                    // clears the preference without showing anything.
                                    if (!DeviceQuirks.matchesDeviceModel(DeviceQuirks.HOME_CUSTOMIZE_UNSUPPORTED_MANUFACTURER_MAP)) {
                                        show = true
                                    }
                                }
                            }
                            // INVALID leaves show false, so such a popup is never displayable.
                            ReservedDialogType.INVALID -> {}
                        }
                    } else {
                        // Coachmarks, dialogs and any other non-reserved type go by display
                        // history: a popup with no stored state has never been shown and passes at
                        // once.
                        val state = stateMap[popup.popupId]
                        if (state != null) {
                            val interval = popup.displayFrequency
                            // displayFrequency is a day count; zero or below means a popup that
                            // has a stored state never shows again. With 3 days and
                            // lastDisplayTime T, the popup passes once now reaches T + 259,200,000
                            // ms, with the boundary included.
                            if (interval > 0 && now >= TimeUnit.DAYS.toMillis(interval.toLong()) + state.lastDisplayTime) {
                                show = true
                            }
                        } else {
                            show = true
                        }
                    }
                }
                // The lambda's last expression is the keep-or-drop result for filterTo.
                show
            }
        }

        /** Returns the holder stored in the view's tag, creating and storing one if missing. */
        @JvmStatic
        fun getTagHolder(view: View): ViewTagHolder {
            // The holder is kept under R.id.view_tag_holder; the cast throws ClassCastException if
            // some other object was stored under that key.
            var tag = view.getTag(R.id.view_tag_holder) as ViewTagHolder?
            if (tag == null) {
                tag = ViewTagHolder()
                // Storing the new holder makes later calls for the same view return this instance,
                // so data put in it stays with the view.
                view.setTag(R.id.view_tag_holder, tag)
            }
            return tag
        }

        /** Feed id stored for the given widget in the widget settings, or an empty string. */
        @JvmStatic
        fun getWidgetFeedId(widgetId: Int): String {
            // Like filterDisplayable, this needs NewsSuiteApplication.instance to be set. The
            // settings list is parsed again on every call, with no caching.
            val preferences = (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2).dataSource()
            // The preference holds a JSON array of objects that carry widget_id, feed_id and
            // image_size.
            val json = preferences.getStringPref(NewsSuitePreferences.PrefKey.KEY_WIDGET_SETTING_ITEM_LIST)
            // An empty string skips parsing and yields an empty list, so the lookup below returns
            // "".
            val settings: List<WidgetSetting> = if (json.isEmpty()) {
                ArrayList()
            } else {
                val jsonArray = JsonUtils.parseJsonString(json).asJsonArray
                val list = ArrayList<WidgetSetting>()
                for (index in 0 until jsonArray.size()) {
                    // Entries for which optObject returns null are skipped, so the list can be
                    // shorter than the array.
                    val jsonObj = JsonUtils.optObject(jsonArray, index)
                    if (jsonObj != null) {
                        val setting = WidgetSetting()
                        setting.widgetId = JsonUtils.optInt(jsonObj, "widget_id")
                        setting.feedId = JsonUtils.optString(jsonObj, "feed_id")
                        setting.imageSize = JsonUtils.optString(jsonObj, "image_size")
                        // The feed id "news" is rewritten to "latest", so this method never
                        // returns "news".
                        if (setting.feedId == "news") {
                            setting.feedId = "latest"
                        }
                        list.add(setting)
                    }
                }
                list
            }
            // If widget ids repeat, the first entry in the stored array wins.
            val setting = settings.firstOrNull { it.widgetId == widgetId }
            // No matching widget, or a null feed id, gives an empty string rather than null.
            return setting?.feedId ?: ""
        }

        /**
         * Builds the weather notification settings page: a title bar, then two checkbox rows. Each
         * row's checked flag starts from preferences, and its change handler receives the
         * preference source, a coroutine scope, the row's state and the API executor. A missing
         * entry point leaves preferences and the executor null instead of failing.
         */
        @JvmStatic
        @Composable
        fun WeatherNotificationSettings(
            modifier: Modifier,
            navController: NavController
        ) {
            // strApiExecutor is null outside an entry point and is handed on to both toggle
            // actions as is.
            val strApiExecutor = ComposeLocalUtils.currentEntryPoint()?.let { (it as AppComponent2).strApiExecutor.get() as com.draratro.nfx.app.sfrc.strapi.StrapiApiExecutor }
            // The scope belongs to this composition, so coroutines that the toggle actions start
            // are cancelled when the screen leaves composition.
            val coroutineScope = rememberCoroutineScope()

            Column(
                modifier = modifier
                    .then(F0_2.c)
                    .background(NewsSuiteColors.getSurfaceColor(), RectangleShape),
                verticalArrangement = Arrangement.c,
                horizontalAlignment = Alignment.m
            ) {
                val title = getStringRes(R.string.weather_settings_title)
                // Keyed on navController, so the back action is rebuilt only when the controller
                // changes; the cast throws ClassCastException for a controller that is not a
                // NavHostController.
                val onBack = remember(navController) { SettingNavAction(navController as androidx.navigation.NavHostController, 8) }
                // The title bar reuses the caller's modifier and takes appBarTitleStyle for its
                // text.
                AppBarComposables.showTitleBar(modifier, title, onBack, NewsSuiteColors.getBackgroundColor(currentComposer), appBarTitleStyle(), currentComposer, 0, 0)

                e_2.i(F0_2.d(Modifier, 1f))

                // preferences is null when the composition has no entry point; both rows then
                // start unchecked.
                val preferences = ComposeLocalUtils.currentEntryPoint()?.let { (it as AppComponent2).dataSource() }

                // remember has no keys, so the preference is read only on first composition; later
                // writes by other code do not reach the row until it leaves and re-enters
                // composition.
                val morningEnabled = remember {
                    mutableStateOf(preferences?.getBooleanPref(NewsSuitePreferences.PrefKey.KEY_WEATHER_NOTIFICATION_ENABLE_FIRST) ?: false)
                }

                val eveningEnabled = remember {
                    mutableStateOf(preferences?.getBooleanPref(NewsSuitePreferences.PrefKey.KEY_WEATHER_NOTIFICATION_ENABLE_SECOND) ?: false)
                }

                // FontSize.fromSetting receives null when preferences are missing.
                val fontSize = FontSize.fromSetting(preferences?.getIntPref(NewsSuitePreferences.PrefKey.KEY_TEXT_SIZE))
                // isChecked reads each state's value during composition, so when a toggle action
                // updates its state, the screen recomposes with the new check.
                PreferenceScreen(
                    listOf(
                        CheckboxPreference(
                            id = "weather_notification_setting_morning",
                            title = getStringRes(R.string.weather_area_title),
                            isChecked = morningEnabled.value,
                            onCheckedChange = remember(preferences, coroutineScope, strApiExecutor) {
                                // Each action gets its own row's state, so toggling one row leaves
                                // the other unchanged; the trailing 0 here and 1 on the second row
                                // also separate the two actions.
                                WeatherNotificationSwitchAction(preferences, coroutineScope, morningEnabled as androidx.compose.runtime.d0_2<Boolean>, strApiExecutor, 0) as (Boolean) -> Unit
                            },
                            fontSize = fontSize
                        ),
                        CheckboxPreference(
                            id = "weather_notification_setting_evening",
                            title = getStringRes(R.string.weather_location_title),
                            isChecked = eveningEnabled.value,
                            onCheckedChange = remember(preferences, coroutineScope, strApiExecutor) {
                                // The keys rebuild the action when preferences, the scope or the
                                // executor change, and the state it holds is the remembered one,
                                // so it stays the same object across recompositions.
                                WeatherNotificationSwitchAction(preferences, coroutineScope, eveningEnabled as androidx.compose.runtime.d0_2<Boolean>, strApiExecutor, 1) as (Boolean) -> Unit
                            },
                            fontSize = fontSize
                        )
                    )
                )
            }
        }
    
        /**
         * WeatherNotificationScreen adds nothing and passes both arguments straight on.
         */
        @JvmStatic
        @Composable
        fun WeatherNotificationScreen(modifier: Modifier, navController: NavController) {
            WeatherNotificationSettings(modifier, navController)
        }
    
        /**
         * Shows the popup held by [state]: logs the impression, then renders a coachmark or dialog,
         * or runs the reserved dialog flow.
         */
        /** The lowered form the screens' content lambdas call. */
        @JvmStatic
        fun ElnoLiaContent(state: ElnoLiaItem?, composer: j_2, changed: Int) {
            // A null state renders nothing; composer and changed are not used.
            if (state != null) ElnoLiaContent(state)
        }

        /**
         * Services are resolved on each composition from the current entry point and activity, and
         * any that resolve to null disable logging or the reserved flows. Rendering happens
         * inline, while logging and the reserved dialogs run in LaunchedEffect.
         */
        @JvmStatic
        @Composable
        fun ElnoLiaContent(
            state: ElnoLiaItem
        ) {
            val elnoLiaManager = ComposeLocalUtils.currentEntryPoint()?.let { (it as AppComponent2).elnoLiaManager.get() as ElnoLiaManager }
    
            val notificationController = ComposeLocalUtils.currentEntryPoint()?.let { (it as AppComponent2).notificationPermissionController.get() as NotificationPermissionController }
    
            // activity is null when the composition's context does not lead to one; both the
            // notification and shortcut flows then do nothing.
            val activity = AppBarComposables.findActivity(LocalContext.current)
            // The review controller comes from the activity's entry point, so it is null whenever
            // activity is.
            val reviewPromotionController = activity?.let {
                ComposeLocalUtils.activityEntryPoint(it).reviewPromotionController.get() as com.draratro.nfx.app.sfrc.ui.main.ReviewPromotionController
            }
    
            // Other states carry no popup, so nothing is logged or rendered for them.
            val popup = when (state) {
                is ShowDialog -> state.popup
                is ShowCoachmark -> state.popup
                is ShowReserved -> state.popup
                else -> null
            } ?: return
            // popupType is captured once, so the logging effect and the rendering branch agree on
            // it.
            val popupType = popup.popupType
    
            // Log impression and track shown coachmarks
            LaunchedEffect(popup) {
            // Keyed on popup, the impression is sent once per popup rather than on every
            // recomposition, and a different popup cancels the old effect and logs again. Without
            // a manager, nothing is logged or queued.
            if (elnoLiaManager != null) {
                val conditions = with(b_2) { popup.t() }
                val timings = with(b_2) { popup.B() }
                val actions = with(b_2) { popup.p() }
                val logClient = elnoLiaManager.logClient
                val event = LogEvent.SHOW_SMART_POPUP
                // The impression goes out under SHOW_SMART_POPUP with the popup id and the three
                // values computed above.
                logClient.sendLog(event, LogTask(0, event, logClient, popup.popupId, conditions, timings, actions))
    
                if (popupType == ElnoLiaType.COACH_MARK) {
                    // Only coachmarks go into popupQueue here, after their impression is logged;
                    // dialogs and reserved popups are not queued.
                    elnoLiaManager.popupQueue.add(popup)
                }
            }
            }
    
            // Rendering runs on every composition; types that reach the else branch draw nothing.
            when (popupType) {
                ElnoLiaType.COACH_MARK -> {
                    // remember keyed on the manager and the popup keeps one click handler per
                    // popup; the integer argument tells apart the handlers built for the same
                    // popup.
                    val onClick = remember(elnoLiaManager, popup) { SmartPopupAction(elnoLiaManager, popup, 0) }
                    CoachmarkComposables.Coachmark(
                        popup.coachmarkMessage,
                        popup.coachmarkImageUrl,
                        popup.coachmarkPosition,
                        popup.coachmarkStyle,
                        onClick
                    )
                }
    
                ElnoLiaType.DIALOG -> {
                    // The four handlers take 1 to 4 and are passed as the positive, negative,
                    // neutral and body actions below, in that order.
                    val positiveAction = remember(elnoLiaManager, popup) { SmartPopupAction(elnoLiaManager, popup, 1) }
                    val negativeAction = remember(elnoLiaManager, popup) { SmartPopupAction(elnoLiaManager, popup, 2) }
                    val neutralAction = remember(elnoLiaManager, popup) { SmartPopupAction(elnoLiaManager, popup, 3) }
                    val bodyAction = remember(elnoLiaManager, popup) { SmartPopupAction(elnoLiaManager, popup, 4) }
    
                    SmartPopupDialogs.ElnoLiaDialog(
                        popup.dialogTitle,
                        popup.dialogMessage,
                        popup.dialogImageUrl,
                        popup.dialogPositive,
                        popup.dialogNegative,
                        popup.dialogNeutral,
                        positiveAction,
                        negativeAction,
                        neutralAction,
                        bodyAction,
                        null
                    )
                }
    
                ElnoLiaType.RESERVED_DIALOG -> {
                    // Reserved dialogs draw nothing in composition. Their side effects run inside
                    // this effect once per popup, so recomposition alone does not repeat a dialog,
                    // a permission request or a preference write.
                    LaunchedEffect(popup) {
                    when (popup.reservedDialogType) {
                        ReservedDialogType.NOTIFICATION_OPT_IN -> {
                            if (activity != null && notificationController != null) {
                                // Below API 33 nothing happens and the preference stays set;
                                // filterDisplayable also requires 33, so such a popup is not
                                // offered there.
                                if (Build.VERSION.SDK_INT >= 33) {
                                    (activity as? FragmentActivity)?.let { fragmentActivity ->
                                        DialogManager(fragmentActivity).also { dialogManager ->
                                            val notificationEnabled = notificationController.notificationChannelManager.notificationManagerCompat.areNotificationsEnabled()
                                            // The current enabled flag is logged first, whichever
                                            // branch follows.
                                            val logClient = notificationController.logClient
                                            val event = LogEvent.NOTIFICATION_OPTIN_CHECK
                                            logClient.sendLog(event, BooleanLogTask(notificationEnabled, logClient, event, 1))
                                            if (notificationEnabled) {
                                                // If notifications are already on, the preference is
                                                // cleared, which ends the opt-in flow without a
                                                // dialog.
                                                notificationController.preferences.putBooleanPref(NewsSuitePreferences.PrefKey.KEY_SHOW_NOTIFICATION_PRE_OPT_IN_DIALOG, false)
                                            } else if (notificationController.appInfoManager.getBoolean(AppInfoBoolean.ALL_NOTIFICATION_PRE_OPT_IN_DIALOG_ENABLE_V20)) {
                                                // The pre-opt-in dialog is shown only when the
                                                // app-info flag is on; this branch leaves the
                                                // preference as it is.
                                                val listener = DialogResultHandler(1, notificationController, activity)
                                                dialogManager.showWithListener(
                                                    LinkTextDialog(),
                                                    DialogID.NOTIFICATION_PRE_OPT_IN_DIALOG,
                                                    false,
                                                    null,
                                                    listener
                                                )
                                            } else {
                                                // With the flag off, the permission request goes out
                                                // directly and the preference is cleared at once.
                                                notificationController.requestNotificationPermission(activity)
                                                notificationController.preferences.putBooleanPref(NewsSuitePreferences.PrefKey.KEY_SHOW_NOTIFICATION_PRE_OPT_IN_DIALOG, false)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        ReservedDialogType.APP_REVIEW_REQUEST -> {
                            if (reviewPromotionController != null) {
                                // Without a review controller, which needs an activity, the
                                // request is skipped and nothing is recorded.
                                reviewPromotionController.showReviewDialogIfNeeded()
                            }
                        }
                        ReservedDialogType.RANKING_SHORTCUT -> {
                            // The shortcut flow uses the notification controller's preferences, so
                            // it also needs that controller even though no notification is
                            // involved.
                            if (activity != null && notificationController != null) {
                                val preferences = notificationController.preferences
                                if (DeviceQuirks.matchesDeviceModel(DeviceQuirks.HOME_CUSTOMIZE_UNSUPPORTED_MANUFACTURER_MAP)) {
                                    // Unsupported devices get no dialog; clearing the preference
                                    // stops filterDisplayable from offering this popup again.
                                    preferences.putBooleanPref(NewsSuitePreferences.PrefKey.KEY_SHOW_SHORTCUT_DIALOG, false)
                                } else {
                                    val shortcutManager =
                                        activity.getSystemService(ShortcutManager::class.java)
                                    // Without a ShortcutManager nothing is shown and the
                                    // preference stays set, so the popup can be offered again
                                    // later.
                                    if (shortcutManager != null) {
                                        // An existing pinned shortcut with the id "ranking" means
                                        // the dialog is not needed.
                                        val isShortcutExist = shortcutManager.pinnedShortcuts.any {
                                            "ranking" == it.id
                                        }
                                        // With no pinned ranking shortcut, the description dialog
                                        // is shown, but only on a FragmentActivity; any other
                                        // activity shows nothing and keeps the preference set.
                                        if (!isShortcutExist) {
                                            (activity as? FragmentActivity)?.also { host ->
                                                DialogManager(host).also { dialogManager ->
                                                    val dialogId = DialogID.SHORTCUT_RANKING_DESCRIPTION
                                                    val issuer = MessageDialogFragment()
                                                    val args = Bundle().apply {
                                                        putCharSequence(
                                                            "custom_title",
                                                            activity.getString(R.string.share_chooser_title)
                                                        )
                                                        putCharSequence(
                                                            "message",
                                                            activity.getString(R.string.share_subject)
                                                        )
                                                        putCharSequence(
                                                            "positive_button_text",
                                                            activity.getString(R.string.dialog_text)
                                                        )
                                                        putCharSequence(
                                                            "negative_button_text",
                                                            activity.getString(R.string.common_cancel)
                                                        )
                                                        putBoolean(
                                                            "cancelable",
                                                            true
                                                        )
                                                    }
                                                    val listener = DialogResultHandler(0, notificationController, activity)
                                                    dialogManager.showWithListener(
                                                        issuer,
                                                        dialogId,
                                                        true,
                                                        args,
                                                        listener
                                                    )
                                                    // The preference is cleared as soon as the dialog is
                                                    // requested, whatever the user later chooses, so
                                                    // filterDisplayable stops offering this popup.
                                                    preferences.putBooleanPref(NewsSuitePreferences.PrefKey.KEY_SHOW_SHORTCUT_DIALOG, false)
                                                }
                                            }
                                        } else {
                                            AppLogger.log(notificationController, "shortcut exist")
                                            // An existing shortcut also ends the flow: after the
                                            // log line, the preference is cleared.
                                            preferences.putBooleanPref(NewsSuitePreferences.PrefKey.KEY_SHOW_SHORTCUT_DIALOG, false)
                                        }
                                    }
                                }
                            }
                        }
                        else -> {}
                    }
                    }
                }
    
                else -> {
                }
            }
        }

        /** Title style for the settings app bar (size 18). */
        @JvmStatic
        @Composable
        fun appBarTitleStyle(): TextStyle = TextStyle(
            color = NewsSuiteColors.getErrorColor(),
            fontWeight = FontWeight.f,
            fontSize = with(LocalDensity.current) { 18.toSp() },
            fontFamily = FontFamily.b
        )

        /** Same as [appBarTitleStyle] with the lighter weight (size 18). */
        @JvmStatic
        @Composable
        fun largeNormalStyle(): TextStyle = TextStyle(
            color = NewsSuiteColors.getErrorColor(),
            fontWeight = FontWeight.d,
            fontSize = with(LocalDensity.current) { 18.toSp() },
            fontFamily = FontFamily.b
        )

    }

    /**
     * findView is left to subclasses; its nullable result allows for an id with no view.
     */
    abstract fun findView(id: Int): View?

    abstract fun hasView(): Boolean

    /**
     * containsLocal and getLocal share their key type, so a key checked with one can be passed to
     * the other; both are implemented by subclasses.
     */
    abstract fun containsLocal(local: h_2<*>): Boolean

    abstract fun getLocal(local: h_2<*>): Any?
}
