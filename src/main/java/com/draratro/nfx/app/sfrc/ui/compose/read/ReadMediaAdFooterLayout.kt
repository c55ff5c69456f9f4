/*
 * Composes a two-part footer. The first part is a headline from a string resource and the second
 * is the item's fourth field, and each gets a modifier built by k_2.b from its own reference and a
 * constraint block. Both references come from the scope's f().b, and each block is made by
 * ConstrainAsBlock against the other text's reference. The scope's b value is captured before g()
 * and compared at the end.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.compose.material3.q3_2
import androidx.compose.runtime.d0_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2
import androidx.constraintlayout.compose.k_2
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.scp.ScpInfo
import com.draratro.nfx.app.sfrc.theme.FontSize
import app.ui.helpers.AppUiUtils

class ReadMediaAdFooterLayout(
    private val contentTracker: d0_2<Unit>,
    private val scope: k_2,
    private val onHelpersChanged: () -> Unit,
    private val fontSize: FontSize,
    private val item: ScpInfo
) : (j_2, Int) -> Unit {
    override fun invoke(composer: j_2, changed: Int) {
        // When the low two bits of changed are 0b10 and x() reports true, the pass ends after P(),
        // so contentTracker is not written and neither text is passed on.
        if ((changed and 0b11) == 0b10) {
            val skippingComposer = composer as n_2
            if (skippingComposer.x()) {
                skippingComposer.P()
                return
            }
        }
        contentTracker.value = Unit
        // Read before scope.g() so the final comparison can see a change made during this pass.
        val start = scope.b
        scope.g()
        val composerImpl = composer as n_2
        composerImpl.V(-1442259587)
        val refScope = scope.f().b as k_2
        val startBarrier = refScope.e()
        val endBarrier = refScope.e()
        val headlineStr = AppUiUtils.getStringRes(composerImpl, R.string.ad_media_ad_short_text)
        val styleStart = AppUiUtils.mediumTextStyle(fontSize, composerImpl)
        val modifier = androidx.compose.ui.p_2.a
        composerImpl.V(923313880)
        val endChanged = composerImpl.g(endBarrier)
        var startConstraints = composerImpl.J()
        val empty = androidx.compose.runtime.i_2.a
        // The block is rebuilt only when g reports a change in the body's reference or J()
        // returned i_2.a. Otherwise the earlier block is reused. Example: a change to endBarrier
        // alone rebuilds this block but not the body's block, which is keyed on startBarrier.
        if (endChanged || startConstraints === empty) {
            startConstraints = ConstrainAsBlock(endBarrier, 0)
            composerImpl.g0(startConstraints)
        }
        @Suppress("UNCHECKED_CAST")
        val startBlock = startConstraints as (Any?) -> Unit
        composerImpl.p(false)
        q3_2.b(
            headlineStr, k_2.b(modifier, startBarrier, startBlock), 0L, 0L, null, null, null, 0L, null, null,
            0L, 0, false, 1, 0, null, styleStart, composerImpl, 0, 3072, 57340
        )
        val bodyText = item.fourth
        val styleEnd = AppUiUtils.mediumTextStyle(fontSize, composerImpl)
        composerImpl.V(923328757)
        val startChanged = composerImpl.g(startBarrier)
        var endConstraints = composerImpl.J()
        if (startChanged || endConstraints === empty) {
            endConstraints = ConstrainAsBlock(startBarrier, 1)
            composerImpl.g0(endConstraints)
        }
        @Suppress("UNCHECKED_CAST")
        val endBlock = endConstraints as (Any?) -> Unit
        composerImpl.p(false)
        // Same call shape as the headline, except for a 2 in place of 0 and different trailing int
        // arguments.
        q3_2.b(
            bodyText, k_2.b(modifier, endBarrier, endBlock), 0L, 0L, null, null, null, 0L, null, null,
            0L, 2, false, 1, 0, null, styleEnd, composerImpl, 0, 3120, 55292
        )
        composerImpl.p(false)
        // Notify only when the scope's helpers changed during this composition.
        if (scope.b != start) {
            androidx.compose.runtime.b_2.h(onHelpersChanged, composerImpl)
        }
    }
}
