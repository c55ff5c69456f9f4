/*
 * Draws a weather card as one row-level node holding a header of four footnote-styled labels,
 * followed by a list driven by a remembered list state. Before the list is emitted, the code
 * computes the index of the first non-past hourly forecast. It then builds a suspend block from
 * the forecasts, that index and the list state, and hands it to a runtime call. Each derived value
 * sits in its own group opened by V(id) and closed by p(false), and is rebuilt only when its
 * change checks report true or its slot still holds the empty marker. Layout nodes are opened and
 * filled in the fixed order shown.
 */
package com.draratro.nfx.app.sfrc.ui.compose.weather

import android.content.Context
import androidx.compose.foundation.layout.A0
import androidx.compose.foundation.layout.C0_2
import androidx.compose.foundation.layout.F0_2
import androidx.compose.foundation.layout.u_2
import androidx.compose.foundation.layout.v_2
import androidx.compose.foundation.layout.w
import androidx.compose.foundation.layout.z0_2
import androidx.compose.material3.q3_2
import androidx.compose.runtime.W_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.l0_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.p_2
import androidx.compose.ui.s_2
import androidx.compose.ui.text.N_2
import com.draratro.nfx.app.sfrc.ui.compose.section.SectionLazyContent
import com.draratro.nfx.app.sfrc.weather.HourlyForecastInfo
import app.ui.helpers.AppUiUtils
import kotlinx.coroutines.CoroutineScope

/**
 * 時間別天気カードの内容。
 * 見出し行と時間別アイテムのリストを表示する。
 * 最初の過去でない時刻のインデックスとリストの状態をスクロール用のエフェクトに渡す。
 */
class WeatherHourlyCard(
    @JvmField val hourlyForecasts: ArrayList<HourlyForecastInfo>,
    @JvmField val dailyForecasts: ArrayList<*>,
    @JvmField val context: Context,
    @JvmField val forecastCallbacks: ArrayList<*>
) : Function3<w, j_2, Int, Unit> {

    override fun invoke(scope: w, composer: j_2, changed: Int) {
        // The skip branch is reachable only when bit 0x10 is set and bit 0x01 is clear. For
        // example, changed = 0x10 masks to 16, while 0x11 masks to 17 and 0 masks to 0, so in
        // those cases the body always runs.
        if ((changed and 0x11) == 16 && (composer as n_2).x()) {
            (composer as n_2).P()
        } else {
            val modifier = p_2.a
            val rowModifier: s_2 = F0_2.c(modifier, 1.0f)
            val rowPolicy: A0 = z0_2.a(androidx.compose.foundation.layout.k_2.a, androidx.compose.ui.d_2.j, composer, 0)
            val composerImpl = composer as n_2
            // The key hash, the locals and the materialized modifier are all captured before Z()
            // is called, and the header below repeats this sequence in the same order.
            val rowKeyHash = composerImpl.P
            val rowLocals: l0_2 = composerImpl.m()
            val rowMaterialized: s_2 = androidx.compose.ui.a_2.d(composer, rowModifier)
            val constructor = androidx.compose.ui.node.g.b
            composerImpl.Z()
            // The constructor is passed to l() only when O is true, and otherwise j0() runs
            // instead; the same branch guards the header node.
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.j0()
            }
            val setMeasurePolicy = androidx.compose.ui.node.g.f
            androidx.compose.runtime.b_2.F(composer, rowPolicy, setMeasurePolicy)
            val setLocals = androidx.compose.ui.node.g.e
            androidx.compose.runtime.b_2.F(composer, rowLocals, setLocals)
            val setKeyHash = androidx.compose.ui.node.g.g
            // The key hash is written only when O is true or the value read back by J() differs
            // from the one captured earlier, whereas the policy, locals and modifier are written
            // on every pass.
            if (composerImpl.O || composerImpl.J() != rowKeyHash) {
                androidx.compose.runtime.b_2.F(composer, rowKeyHash, setKeyHash)
            }
            val setModifier = androidx.compose.ui.node.g.d
            androidx.compose.runtime.b_2.F(composer, rowMaterialized, setModifier)

            val weightScope = C0_2.b
            // The header gets factor 1.0 here and the list gets 9.0 further down, both through the
            // same call with true as the third argument.
            val headerModifier: s_2 = weightScope.a(F0_2.b, 1.0f, true)
            val headerPolicy: v_2 = u_2.a(androidx.compose.foundation.layout.k_2.c, androidx.compose.ui.d_2.m, composer, 0)
            val headerKeyHash = composerImpl.P
            val headerLocals: l0_2 = composerImpl.m()
            val headerMaterialized: s_2 = androidx.compose.ui.a_2.d(composer, headerModifier)
            composerImpl.Z()
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.j0()
            }
            androidx.compose.runtime.b_2.F(composer, headerPolicy, setMeasurePolicy)
            androidx.compose.runtime.b_2.F(composer, headerLocals, setLocals)
            if (composerImpl.O || composerImpl.J() != headerKeyHash) {
                androidx.compose.runtime.b_2.F(composer, headerKeyHash, setKeyHash)
            }
            androidx.compose.runtime.b_2.F(composer, headerMaterialized, setModifier)
            androidx.compose.foundation.layout.b_2.h(composer, w.b(modifier, 3.0f))

            // 時間別カラムのヘッダー
            val temperatureStyle: N_2 = AppUiUtils.footnoteStyle()
            // The four label strings go through identical calls that differ only in the first
            // factor given to w.b: 1.0, 1.2, 1.0 and 2.8 in turn.
            q3_2.b("\u6c17\u6e29", F0_2.c(w.b(modifier, 1.0f), 1.0f), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, temperatureStyle, composer, 6, 0, 65532)
            val precipitationStyle: N_2 = AppUiUtils.footnoteStyle()
            q3_2.b("\u964d\u6c34", F0_2.c(w.b(modifier, 1.2f), 1.0f), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, precipitationStyle, composer, 6, 0, 65532)
            val humidityStyle: N_2 = AppUiUtils.footnoteStyle()
            q3_2.b("\u6e7f\u5ea6", F0_2.c(w.b(modifier, 1.0f), 1.0f), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, humidityStyle, composer, 6, 0, 65532)
            val windStyle: N_2 = AppUiUtils.footnoteStyle()
            q3_2.b("\u98a8", F0_2.c(w.b(modifier, 2.8f), 1.0f), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, windStyle, composer, 6, 0, 65532)
            // This call ends the header level, and everything emitted after it belongs to the row.
            composerImpl.p(true)

            val listState: androidx.compose.foundation.lazy.s_2 = androidx.compose.foundation.lazy.u_2.a(0, composer, 3)
            composerImpl.V(2131915433)
            val hourlyChanged = composerImpl.g(hourlyForecasts)
            var currentIndexValue = composerImpl.J()
            val emptyMarker: W_2 = androidx.compose.runtime.i_2.a
            // The index is recomputed only when the list check reports a change or the slot is
            // still empty. Otherwise the stored value is reused, even if isPast() would now answer
            // differently for some entries.
            if (hourlyChanged || currentIndexValue === emptyMarker) {
                // 最初の過去でない時刻のインデックス（なければ -1）
                currentIndexValue = hourlyForecasts.indexOfFirst { !it.isPast() }
                composerImpl.g0(currentIndexValue)
            }
            // The slot is untyped, so the stored Int comes back as Any and is converted here. The
            // value may be -1, for example with an empty list or one where every entry is past,
            // while [past, past, future] yields 2.
            val currentIndex = (currentIndexValue as Number).toInt()
            composerImpl.p(false)

            composerImpl.V(2131920951)
            // This uses or rather than ||, so all three checks run on every pass even when an
            // earlier one is already true.
            val scrollChanged = composerImpl.i(hourlyForecasts) or composerImpl.e(currentIndex) or composerImpl.g(listState)
            var scrollEffect = composerImpl.J()
            // The block captures the list, the index and the list state when it is created, so a
            // new block is built whenever any of these checks reports a change. A -1 index is
            // passed through unchanged.
            if (scrollChanged || scrollEffect === emptyMarker) {
                val scrollToToday: suspend CoroutineScope.() -> Unit =
                    { scrollToTodayIndex(hourlyForecasts, currentIndex, listState) }
                scrollEffect = scrollToToday
                composerImpl.g0(scrollEffect)
            }
            val scrollBlock = scrollEffect as Function2<*, *, *>
            composerImpl.p(false)
            // The list and the index are passed to this call alongside the block itself.
            androidx.compose.runtime.b_2.g(hourlyForecasts, currentIndex, scrollBlock, composer)

            // 時間別アイテムのリスト
            val listModifier: s_2 = weightScope.a(modifier, 9.0f, true)
            composerImpl.V(2131933758)
            val contentChanged = composerImpl.i(hourlyForecasts) or composerImpl.i(dailyForecasts) or
                composerImpl.i(context) or composerImpl.i(forecastCallbacks)
            var lazyContent = composerImpl.J()
            if (contentChanged || lazyContent === emptyMarker) {
                // All four constructor values are checked just above, so a change in any of them
                // creates a new SectionLazyContent. Here the callbacks come before the context,
                // unlike the field order, and the final argument is always 1.
                lazyContent = SectionLazyContent(hourlyForecasts, dailyForecasts, forecastCallbacks, context, 1)
                composerImpl.g0(lazyContent)
            }
            val content = lazyContent as Function1<*, *>
            composerImpl.p(false)
            androidx.compose.foundation.lazy.b_2.d(listModifier, listState, null, false, null, null, null, false, null, content, composer,
                0, 508)
            // This closes the row level that the first Z() opened, after the header was closed
            // above.
            composerImpl.p(true)
        }
    }
}
