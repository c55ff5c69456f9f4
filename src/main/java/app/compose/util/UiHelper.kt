/*
 * Holds static Compose helpers for an NG-keyword selector dialog, a skim section item, a section
 * view with a loading placeholder and a weather forecast card, plus string helpers for truncating
 * and formatting log values. Each composable builds a dirty mask from `changed`, then either takes
 * the skip branch or builds its content. Either way it ends by putting an object that carries its
 * arguments and the original `changed` on the scope returned by `r()`. The composables read
 * preferences (text size, NG words) and an `ActivityLogManager` through `AppEntryPoint`, and every
 * such lookup may give null. The three truncate variants all delegate to `truncate` with a fixed
 * length.
 */
package app.compose.util

import android.content.Context
import android.text.format.DateFormat
import androidx.compose.foundation.layout.F0_2
import androidx.compose.material3.B_2
import androidx.compose.runtime.W_2
import androidx.compose.runtime.d0_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.s0_2
import androidx.compose.ui.p_2
import androidx.compose.ui.platform.o0_2
import androidx.compose.ui.s_2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.activitylog.LogParam.NgKeywordSelectFrom
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.section.SectionContent
import com.draratro.nfx.app.sfrc.ui.compose.section.SectionHeaderContent
import com.draratro.nfx.app.sfrc.ui.compose.weather.DailyForecastContent
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.skim.SectionState
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionFlow
import com.draratro.nfx.app.sfrc.ui.weather.WeatherDaily
import com.draratro.nfx.app.sfrc.weather.DailyForecastJwa
import app.callback.ComposeLocalUtils
import app.ui.theme.NewsSuiteColors
import app.ui.theme.NewsSuiteMaterialTheme
import app.tls.AppEntryPoint
import app.activitylog.tasks.ActivityLogManager
import app.ui.compose.NgKeywordSelectItem
import app.ui.compose.ScreenContentLambda
import app.ui.compose.SharePanelContent
import app.popup.ScreenLambda
import app.ui.theme.CornerShapes
import dagger.hilt.EntryPoints
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shared helpers: log text truncation and flags, time texts, and lowered composables. (R8 had
 * merged library code into this class: a curve fitter, an ML Kit image converter, a view-model
 * factory, geometry and hashing helpers; nothing here calls them and they stay in their
 * libraries.)
 */
abstract class UiHelper {

    companion object {
        const val DEFAULT_VALUE = 0

        const val DEFAULT_INDEX = 0

        @JvmField
        var cachedVector: androidx.compose.ui.graphics.vector.f? = null

        /**
         * Shows the NG-word dialog, with the candidate words in `dialogTitle` listed beside the NG
         * words already saved. The dialog is wrapped in
         * `NewsSuiteMaterialTheme.ThemedContainer(false)`. Confirm, cancel, source and label are
         * passed through to `SharePanelContent`.
         */
        @JvmStatic
        fun showNgWordSelector(
            dialogTitle: List<String>,
            onConfirm: () -> Unit,
            onCancel: (() -> Unit)?,
            from: NgKeywordSelectFrom,
            label: String,
            composer: j_2,
            changed: Int,
        ) {
            val composerImpl = composer as n_2
            composerImpl.X(-219566606)
            // Each parameter has a 3-bit slot in the mask: 4 or 2 for `dialogTitle`, 32 or 16 for
            // `onConfirm`, 2048 or 1024 for `from` and 16384 or 8192 for `label`. `0x180` is
            // always ORed in for the `onCancel` slot. A slot is only computed when the caller left
            // it zero in `changed`.
            var dirty = if (changed and 6 == 0) (if (composerImpl.i(dialogTitle)) 4 else 2) or changed else changed
            dirty = (if (changed and 0x30 == 0) dirty or (if (composerImpl.i(onConfirm)) 32 else 16) else dirty) or 0x180
            if (changed and 0xc00 == 0) {
                dirty = dirty or (if (composerImpl.g(from)) 2048 else 1024)
            }
            if (changed and 0x6000 == 0) {
                dirty = dirty or (if (composerImpl.g(label)) 16384 else 8192)
            }
            val cancelAction: (() -> Unit)?
            if (dirty and 0x2493 == 9362 && composerImpl.x()) {
                composerImpl.P()
                cancelAction = onCancel
            } else {
                val empty: W_2 = androidx.compose.runtime.i_2.a
                composerImpl.V(1514868065)
                var rememberedAction = composerImpl.J()
                // When `J()` gives back the `empty` object, a new no-op lambda is created and
                // passed to `g0`. That no-op is what `cancelAction` falls back to when `onCancel`
                // is null.
                if (rememberedAction === empty) {
                    rememberedAction = {}
                    composerImpl.g0(rememberedAction)
                }
                cancelAction = onCancel ?: (rememberedAction as () -> Unit)
                composerImpl.p(false)
                // The entry point is looked up three times, once per dependency. A null entry
                // point leaves preferences, log manager and app info null, and
                // `FontSize.fromSetting` then receives a null text size.
                val entryPoint = ComposeLocalUtils.appEntryPoint(composerImpl)
                val preferences = if (entryPoint != null) entryPoint.preferences() else null
                val textSize: Int? = preferences?.getIntPref(PrefKey.KEY_TEXT_SIZE)
                val fontSize: FontSize = FontSize.fromSetting(textSize)
                val entryPoint2 = ComposeLocalUtils.appEntryPoint(composerImpl)
                val activityLogManager: ActivityLogManager? =
                    if (entryPoint2 != null) entryPoint2.activityLogManager() else null
                val entryPoint3 = ComposeLocalUtils.appEntryPoint(composerImpl)
                val accountRepository =
                    if (entryPoint3 != null) entryPoint3.appInfoManager() else null
                composerImpl.V(1514882101)
                var rememberedList = composerImpl.J()
                if (rememberedList === empty) {
                    rememberedList = androidx.compose.runtime.snapshots.n_2<NgKeywordSelectItem>()
                    composerImpl.g0(rememberedList)
                }
                val snapshotStateList = rememberedList as androidx.compose.runtime.snapshots.n_2<NgKeywordSelectItem>
                composerImpl.p(false)
                composerImpl.V(1514884833)
                var rememberedState = composerImpl.J()
                if (rememberedState === empty) {
                    rememberedState = androidx.compose.runtime.b_2.z(false)
                    composerImpl.g0(rememberedState)
                }
                val dialogProperties = rememberedState as d0_2<Boolean>
                composerImpl.p(false)
                // Missing preferences mean no saved NG words, so every candidate is shown
                // unselected.
                val ngKeywords: List<String> = if (preferences != null) preferences.getNgWords() else emptyList()
                // Candidates already saved as NG words are dropped here so they are not listed
                // twice. For example, titles ["a","b"] with saved ["b","c"] give a(false), then
                // b(true) and c(true).
                val unselectedItems = dialogTitle
                    .filter { !ngKeywords.contains(it) }
                    .map { NgKeywordSelectItem(it, false) }
                val selectedItems = ngKeywords.map { NgKeywordSelectItem(it, true) }
                // The list is cleared and refilled from preferences on every non-skipped pass,
                // with unselected candidates first and saved words after them.
                snapshotStateList.clear()
                snapshotStateList.addAll(unselectedItems)
                snapshotStateList.addAll(selectedItems)
                // This log call runs each time the non-skipped branch runs, not just once per
                // dialog.
                if (activityLogManager != null) {
                    activityLogManager.logShowDialog(DialogID.SELECT_NG_WORD)
                }
                // `SharePanelContent` receives the shared list and the `dialogProperties` state,
                // so it can read and change what this function prepared.
                val dialogContent = androidx.compose.runtime.internal.b_2.e(
                        -1731576543,
                        SharePanelContent(
                            onConfirm,
                            preferences,
                            accountRepository,
                            activityLogManager,
                            from,
                            label,
                            dialogTitle,
                            snapshotStateList,
                            dialogProperties,
                            fontSize,
                            cancelAction
                        ),
                        composerImpl,
                    )
                NewsSuiteMaterialTheme.ThemedContainer(false) { dialogContent.invoke(composerImpl, 0) }
            }
            val scope: s0_2? = composerImpl.r()
            if (scope != null) {
                // The object stored in `d` carries the resolved `cancelAction` rather than the raw
                // `onCancel`, along with the original `changed`.
                scope.d = ScreenContentLambda(dialogTitle, onConfirm, cancelAction, from, label, changed, 0)
            }
        }

        /**
         * Lays out one skim section with `SectionContent`, passing the listener, the `FontSize`
         * value `uiSurface` and an optional activity log manager.
         */
        @JvmStatic
        fun showSkimItem(
            skimSectionFlow: SkimSectionFlow,
            listener: SkimActionListener,
            uiSurface: FontSize,
            composer: j_2,
            changed: Int,
        ) {
            val composerImpl = composer as n_2
            composerImpl.X(-1359595474)
            var dirty = if (changed and 6 == 0) (if (composerImpl.i(skimSectionFlow)) 4 else 2) or changed else changed
            if (changed and 0x30 == 0) {
                // Bit `0x40` in `changed` selects whether `listener` is compared with `i` or with
                // `g`. Either way the slot becomes 32 or 16.
                val listenerChanged = if (changed and 0x40 == 0) composerImpl.g(listener) else composerImpl.i(listener)
                dirty = dirty or (if (listenerChanged) 32 else 16)
            }
            if (changed and 0x180 == 0) {
                dirty = dirty or (if (composerImpl.g(uiSurface)) 256 else 128)
            }
            // `0x93` checks bits 0, 1, 4 and 7, and `146` needs bits 1, 4 and 7. The skip branch
            // therefore needs codes 2, 16 and 128 with bit 0 clear, and `x()` must also be true.
            if (dirty and 0x93 == 146 && composerImpl.x()) {
                composerImpl.P()
            } else {
                composerImpl.V(1191641836)
                val inspectionMode = composerImpl.k(o0_2.a) as Boolean
                val entryPoint: AppEntryPoint?
                if (inspectionMode) {
                    composerImpl.p(false)
                    entryPoint = null
                } else {
                    val application = NewsSuiteApplication.instance!!
                    entryPoint = EntryPoints.get(application, AppEntryPoint::class.java)
                    composerImpl.p(false)
                }
                val activityLogManager: ActivityLogManager? =
                    if (entryPoint != null) entryPoint.activityLogManager() else null
                val modifier = p_2.a
                // The same `4f` is passed to `A` with the modifier and to `k_2.g`. `8f` goes to
                // `k_2.i`.
                val padding = 4f
                androidx.compose.foundation.layout.b_2.d(
                    androidx.compose.foundation.layout.b_2.A(modifier, padding),
                    androidx.compose.foundation.layout.k_2.g(padding),
                    androidx.compose.foundation.layout.k_2.i(8f),
                    null,
                    0,
                    2,
                    androidx.compose.runtime.internal.b_2.e(
                        935189353,
                        SectionContent(skimSectionFlow, listener, activityLogManager, uiSurface),
                        composerImpl,
                    ),
                    composerImpl,
                    1769910,
                    24
                )
            }
            val scope: s0_2? = composerImpl.r()
            if (scope != null) {
                scope.d = androidx.lifecycle.compose.c_2(skimSectionFlow, listener, uiSurface, changed, 7)
            }
        }

        /**
         * Shows one section. A section that is not yet loaded shows a loading indicator in
         * `NewsSuiteColors.loadingContent`, and a loaded one shows `SectionContent` sized from the
         * text-size preference.
         */
        @JvmStatic
        fun showSection(
            sectionItem: SkimSectionFlow,
            listener: SkimActionListener,
            composer: j_2,
            changed: Int,
        ) {
            val composerImpl = composer as n_2
            composerImpl.X(-794073806)
            var dirty = if (changed and 6 == 0) (if (composerImpl.i(sectionItem)) 4 else 2) or changed else changed
            if (changed and 0x30 == 0) {
                val listenerChanged = if (changed and 0x40 == 0) composerImpl.g(listener) else composerImpl.i(listener)
                dirty = dirty or (if (listenerChanged) 32 else 16)
            }
            // `0x13` against `18` needs codes 2 and 16 for the two parameters and bit 0 clear, and
            // `x()` must also be true.
            if (dirty and 0x13 == 18 && composerImpl.x()) {
                composerImpl.P()
            } else {
                val entryPoint = ComposeLocalUtils.appEntryPoint(composerImpl)
                var textSize: Int? = null
                val activityLogManager: ActivityLogManager? =
                    if (entryPoint != null) entryPoint.activityLogManager() else null
                val entryPoint2 = ComposeLocalUtils.appEntryPoint(composerImpl)
                if (entryPoint2 != null) {
                    val preferences = entryPoint2.preferences()
                    if (preferences != null) {
                        textSize = preferences.getIntPref(PrefKey.KEY_TEXT_SIZE)
                    }
                }
                // With no entry point or no preferences, `textSize` stays null and `fromSetting`
                // gets null.
                val fontSize: FontSize = FontSize.fromSetting(textSize)
                val initialState = SectionState.INITIAL
                // An untouched section asks the listener to load it
                if (sectionItem.state == initialState) {
                    // This runs on every pass while the state is still INITIAL, so the listener
                    // must tolerate repeated calls.
                    listener.onSectionSelected(sectionItem)
                }
                composerImpl.V(1310516683)
                val currentState = sectionItem.state
                // GONE, INITIAL and LOADING all show the same indicator. Any other state falls
                // through to the content.
                if (currentState == SectionState.GONE || currentState == initialState || currentState == SectionState.LOADING) {
                    androidx.compose.material3.e_2.i(null, 1, NewsSuiteColors.loadingContent, composerImpl, 432, 1)
                    composerImpl.p(false)
                    // The early return stores `SectionHeaderContent` with last argument 0, while
                    // the normal exit below uses 1. Both calls pass the same section, listener and
                    // `changed`.
                    val scope: s0_2? = composerImpl.r()
                    if (scope != null) {
                        scope.d = SectionHeaderContent(sectionItem, listener, changed, 0)
                    }
                    return
                }
                // `p(false)` follows `V(1310516683)` on both paths, here and just before the early
                // return.
                composerImpl.p(false)
                com.google.firebase.b_2.i(
                    androidx.compose.runtime.internal.b_2.e(
                        -1009621108,
                        SectionContent(sectionItem, listener, fontSize, activityLogManager),
                        composerImpl,
                    ),
                    composerImpl,
                    6
                )
            }
            val scope: s0_2? = composerImpl.r()
            if (scope != null) {
                scope.d = SectionHeaderContent(sectionItem, listener, changed, 1)
            }
        }

        /**
         * Shows a card of daily forecasts for `weatherDaily`, using a locale date format. The
         * shape comes from `CornerShapes.rounded(4)` and the colours come from
         * `NewsSuiteColors.backgroundColor`.
         */
        @JvmStatic
        fun showWeatherForecast(
            weatherDaily: WeatherDaily,
            composer: j_2,
            changed: Int,
        ) {
            val composerImpl = composer as n_2
            composerImpl.X(1206080016)
            val dirty = if (changed and 6 == 0) (if (composerImpl.i(weatherDaily)) 4 else 2) or changed else changed
            // A single slot: the skip branch needs code 2 with bit 0 clear, and `x()` must be
            // true.
            if (dirty and 3 == 2 && composerImpl.x()) {
                composerImpl.P()
            } else {
                // This drops the first two entries and the last one. With 10 forecasts, indices 2
                // to 8 remain, which is 7 days. Fewer than 3 entries make `subList` throw.
                val forecast: List<DailyForecastJwa> = weatherDaily.weatherItem.dailyInfo.forecast
                    .subList(2, weatherDaily.weatherItem.dailyInfo.forecast.size - 1)
                // `getBestDateTimePattern` rewrites the month, day and weekday skeleton into the
                // ordering the default locale uses.
                val format = SimpleDateFormat(
                    DateFormat.getBestDateTimePattern(Locale.getDefault(), "MM/dd EEE"),
                    Locale.getDefault()
                )
                val modifier: s_2 = F0_2.s(F0_2.c(androidx.compose.foundation.layout.b_2.A(p_2.a, 8f), 1.0f))
                val colors: B_2 = androidx.compose.material3.e_2.v(NewsSuiteColors.backgroundColor(composerImpl), composerImpl, 0)
                androidx.compose.material3.e_2.f(
                    modifier,
                    CornerShapes.rounded(4),
                    colors,
                    null,
                    androidx.compose.runtime.internal.b_2.e(
                        1133810741,
                        DailyForecastContent(forecast, format),
                        composerImpl,
                    ),
                    composerImpl,
                    24582,
                    8
                )
            }
            val scope: s0_2? = composerImpl.r()
            if (scope != null) {
                scope.d = ScreenLambda(weatherDaily, changed, 6)
            }
        }

        /**
         * Truncate variants keep the first 100, 30 or 2000 chars. They return an empty string for
         * null input.
         */
        @JvmStatic
        fun truncateTitle(str: String?): String {
            return truncate(str, 100, false)
        }

        @JvmStatic
        fun truncateShort(str: String?): String {
            return truncate(str, 30, false)
        }

        @JvmStatic
        fun truncateBody(str: String?): String {
            return truncate(str, 2000, false)
        }

        @JvmStatic
        fun isSameValue(i: Int, i2: Int): Boolean {
            return i == i2
        }

        @JvmStatic
        fun formatTime(hour: Int, minute: Int): String {
            val str: String
            // Both bounds are inclusive. An hour of 24 or a minute of 60 gives an empty string
            // instead of a value.
            if (hour >= 0 && 23 >= hour && minute >= 0 && 59 >= minute) {
                // `Locale.US` keeps the digits ASCII and zero-padded whatever the device locale
                // is. For example, 9 and 5 give "0905".
                val locale = Locale.US
                val hourText = String.format(locale, "%02d", hour)
                val minuteText = String.format(locale, "%02d", minute)
                str = hourText + minuteText
            } else {
                str = ""
            }
            return str
        }

        /**
         * Encodes a boolean as "1" or "0" for text output.
         */
        @JvmStatic
        fun toFlagString(flag: Boolean): String {
            return if (flag) "1" else "0"
        }

        /**
         * Formats epoch milliseconds as ten digits (month, day, hour, minute, second) in the
         * device's default time zone. There is no year, so values from different years can match.
         */
        @JvmStatic
        fun formatTimestamp(time: Long): String {
            return SimpleDateFormat("MMddHHmmss", Locale.getDefault()).format(Date(time))
        }

        /**
         * Shortens a string to at most `maxLength` UTF-16 chars, measured by `String.length`
         * rather than by code points.
         */
        @JvmStatic
        fun truncate(
            str: String?,
            maxLength: Int,
            keepEnd: Boolean,
        ): String {
            // Null maps to an empty string, so callers always get a non-null result.
            if (str == null) {
                return ""
            }
            val length = str.length
            if (length > maxLength) {
                // `keepEnd` keeps the tail instead of the head. For example, "abcdef" with 4 gives
                // "cdef" when true and "abcd" when false. A string of length `maxLength` or less
                // is returned unchanged.
                return if (keepEnd) str.substring(length - maxLength, length) else str.substring(0, maxLength)
            }
            return str
        }

        /**
         * Keeps at most the first 127 chars, so a 200-char string becomes its first 127. Unlike
         * `truncate`, it takes a non-null argument.
         */
        @JvmStatic
        fun truncateTo127(str: String): String {
            return if (str.length <= 127) str else str.substring(0, 127)
        }
    }
}
