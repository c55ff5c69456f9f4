/*
 * Composes the same headline-and-body pair as the footer, with each text's constraint block made
 * against the other's reference. It also marks the composition source and hands a
 * ReadMediaAdHelperAction to b_2.h. That action shares start, end and channel, so when it runs the
 * first helper fills both states and later ones go to the channel. Unlike the footer, it does not
 * compare scope.b before and after the pass.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.compose.material3.q3_2
import androidx.compose.runtime.d0_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.node.o0_2
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.k_2
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.scp.ScpInfo
import com.draratro.nfx.app.sfrc.theme.FontSize
import kotlinx.coroutines.channels.Channel
import app.ui.helpers.AppUiUtils

class ReadMediaAdLayoutContent(
    private val contentTracker: d0_2<Unit>,
    private val compositionSource: o0_2,
    private val scope: k_2,
    private val channel: Channel<Any>,
    private val start: d0_2<Any?>,
    private val end: d0_2<Any?>,
    private val fontSize: FontSize,
    private val item: ScpInfo
) : (j_2, Int) -> Unit {
    override fun invoke(composer: j_2, changed: Int) {
        // Same early exit as the footer: when the low bits are 0b10 and x() is true, the pass ends
        // after P(), before the source is marked.
        if ((changed and 0b11) == 0b10) {
            val skippingComposer = composer as n_2
            if (skippingComposer.x()) {
                skippingComposer.P()
                return
            }
        }
        contentTracker.value = Unit
        // Only Unknown is replaced, so a source already holding any other value is left as it is.
        if (compositionSource.a == CompositionSource.Unknown) {
            compositionSource.a = CompositionSource.Content
        }
        scope.g()
        val composerImpl = composer as n_2
        composerImpl.V(-1442259587)
        val refScope = scope.f().b as k_2
        val firstBarrier = refScope.e()
        val secondBarrier = refScope.e()
        val headlineStr = AppUiUtils.getStringRes(composerImpl, R.string.ad_media_ad_short_text)
        val style = AppUiUtils.mediumTextStyle(fontSize, composerImpl)
        val modifier = androidx.compose.ui.p_2.a
        // Remembered constraint blocks are rebuilt only when the referenced item changes.
        composerImpl.V(923313880)
        val secondChanged = composerImpl.g(secondBarrier)
        var firstConstraints = composerImpl.J()
        val empty = androidx.compose.runtime.i_2.a
        if (secondChanged || firstConstraints === empty) {
            firstConstraints = ConstrainAsBlock(secondBarrier, 0)
            composerImpl.g0(firstConstraints)
        }
        @Suppress("UNCHECKED_CAST")
        val firstBlock = firstConstraints as (Any?) -> Unit
        composerImpl.p(false)
        q3_2.b(
            headlineStr, k_2.b(modifier, firstBarrier, firstBlock), 0L, 0L, null, null, null, 0L, null, null,
            0L, 0, false, 1, 0, null, style, composerImpl, 0, 3072, 57340
        )
        val bodyText = item.fourth
        val bodyStyle = AppUiUtils.mediumTextStyle(fontSize, composerImpl)
        composerImpl.V(923328757)
        // Keyed on firstBarrier, so the body's block tracks the headline's reference, the mirror
        // image of the headline block keyed on secondBarrier.
        val firstChanged = composerImpl.g(firstBarrier)
        var secondConstraints = composerImpl.J()
        if (firstChanged || secondConstraints === empty) {
            secondConstraints = ConstrainAsBlock(firstBarrier, 1)
            composerImpl.g0(secondConstraints)
        }
        @Suppress("UNCHECKED_CAST")
        val secondBlock = secondConstraints as (Any?) -> Unit
        composerImpl.p(false)
        q3_2.b(
            bodyText, k_2.b(modifier, secondBarrier, secondBlock), 0L, 0L, null, null, null, 0L, null, null,
            0L, 2, false, 1, 0, null, bodyStyle, composerImpl, 0, 3120, 55292
        )
        composerImpl.p(false)
        // Unlike ||, or evaluates both i() calls every time. The action is rebuilt only when scope
        // or channel differs, so a change to start or end alone keeps the earlier instance and the
        // states it holds.
        val scopeOrChannelChanged = composerImpl.i(scope) or composerImpl.i(channel)
        var helperAction = composerImpl.J()
        if (scopeOrChannelChanged || helperAction === empty) {
            helperAction = ReadMediaAdHelperAction(scope, start, end, channel)
            composerImpl.g0(helperAction)
        }
        @Suppress("UNCHECKED_CAST")
        androidx.compose.runtime.b_2.h(helperAction as () -> Unit, composerImpl)
    }
}
