/*
 * Emits the body of one constraint-layout grid item: it resets the scope, takes two results of e()
 * from the scope's block, draws a bookmark control and a text label, and registers a
 * HelperRefAssignment effect. Each constraint block and the tap action is kept in a composer slot
 * and rebuilt only when its inputs report a change through g or i, or when the slot read by J
 * holds i_2.a. The start, end and channel states are used only by that effect. When the low bits
 * of changed equal 2 and x() returns true, the body is replaced by a single P() call.
 */
package com.draratro.nfx.app.sfrc.ui.compose.skim

import android.app.Activity
import androidx.compose.material3.q3_2
import androidx.compose.runtime.d0_2
import androidx.compose.runtime.i_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.node.o0_2
import androidx.compose.ui.p_2
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.k_2
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.read.ConstrainAsBlock
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import app.ui.helpers.AppUiUtils
import kotlinx.coroutines.channels.Channel

// ConstraintLayout content of a skim grid item: a bookmark button and the item's text,
// followed by a side effect that hands the new layout state to start/end or the channel.
class SkimGridConstraintContent(
    private val contentTracker: d0_2<Any?>,
    private val compositionSource: o0_2,
    private val scope: k_2,
    private val channel: Channel<Any?>,
    private val start: d0_2<Any?>,
    private val end: d0_2<Any?>,
    private val item: SkimContent,
    private val listener: SkimActionListener2?,
    private val activity: Activity?,
    private val fontSize: FontSize
) : Function2<j_2, Int, Unit> {
    override fun invoke(composer: j_2, changed: Int) {
        // (changed and 3) keeps the two low bits. For changed = 6 this gives 2, so the body runs
        // only when x() is false. For changed = 1 it gives 1, so the body always runs.
        if ((changed and 3) != 2 || !(composer as n_2).x()) {
            contentTracker.value = Unit
            // The source is set to Content only while it is still Unknown, so any other value set
            // earlier is kept.
            if (compositionSource.a == CompositionSource.Unknown) {
                compositionSource.a = CompositionSource.Content
            }
            // g() runs on the scope before f() is called, and both ids come from that block's e().
            // The first id goes to the bookmark control and the second to the label.
            scope.g()
            val compositionComposer = composer as n_2
            compositionComposer.V(-1144492571)
            val recomposer = scope.f()
            val block = recomposer.b as k_2
            val layoutId = block.e()
            var layoutId2 = block.e()
            // A null isBookmark is shown as not bookmarked.
            val it = item.isBookmark ?: false
            val modifier = p_2.a
            compositionComposer.V(1348572956)

            // Constraints for the bookmark button
            val tag = compositionComposer.g(layoutId)
            var tag2 = compositionComposer.J()
            // The block built with 17 is cached for layoutId. It is rebuilt only when g(layoutId)
            // returns true or the slot holds i_2.a; otherwise the stored block is reused.
            if (tag || tag2 == i_2.a) {
                val modifier2 = ConstrainAsBlock(
                    layoutId,
                    17
                )
                tag2 = modifier2
                compositionComposer.g0(modifier2)
            }
            compositionComposer.p(false)
            val bookmarkModifier = k_2.b(
                modifier,
                layoutId2,
                tag2 as Function1<Any?, Unit>
            )

            // The infix or below calls i on all three values without short-circuiting. Each value
            // is checked even when an earlier one already reported a change.
            compositionComposer.V(1348558012)
            // Click callback of the bookmark button
            val tag3 = compositionComposer.i(listener)
                .or(compositionComposer.i(item))
                .or(compositionComposer.i(activity))
            var tag4 = compositionComposer.J()
            if (tag3 || tag4 == i_2.a) {
                val lambda9 = SkimTapAction(
                    listener,
                    1,
                    item,
                    activity
                )
                tag4 = lambda9
                compositionComposer.g0(lambda9)
            }
            compositionComposer.p(false)
            // This call receives the bookmark modifier, the cached tap action and the null-safe
            // bookmark flag.
            com.google.firebase.b_2.a(
                0,
                compositionComposer,
                bookmarkModifier,
                tag4 as Function0<Unit>,
                it
            )

            val displayText = item.displayText
            // The label style depends on both the font size and whether the item is read.
            val textStyle = AppUiUtils.selectedTextStyle(fontSize, item.isRead, compositionComposer)
            compositionComposer.V(1348591808)

            // Constraints for the label
            val tag5 = compositionComposer.g(layoutId2)
            var tag6 = compositionComposer.J()
            // The label's block is built the same way as the button's but with 18, and it is
            // cached against layoutId2.
            if (tag5 || tag6 == i_2.a) {
                val modifier3 = ConstrainAsBlock(
                    layoutId2,
                    18
                )
                tag6 = modifier3
                compositionComposer.g0(modifier3)
            }
            compositionComposer.p(false)
            val labelModifier = k_2.b(
                modifier,
                layoutId,
                tag6 as Function1<Any?, Unit>
            )

            q3_2.b(
                displayText,
                labelModifier,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                2,
                false,
                item.weight,
                0,
                null,
                textStyle,
                compositionComposer,
                0,
                48,
                55292
            )
            // This closes the outer group opened with V(-1144492571) before f() was called. The
            // three inner groups are each closed right after their cached value is settled.
            compositionComposer.p(false)

            // Side effect: stores the new layout state in start/end, or sends it to the channel once both are set
            val tag7 = compositionComposer.i(scope)
                .or(compositionComposer.i(channel))
            var tag8 = compositionComposer.J()
            // The effect is rebuilt only when scope or channel reports a change. The start and end
            // states captured at creation stay in it until then.
            if (tag7 || tag8 == i_2.a) {
                val sideEffect2 = HelperRefAssignment(
                    scope,
                    start,
                    end,
                    channel
                )
                tag8 = sideEffect2
                compositionComposer.g0(sideEffect2)
            }
            // The effect is registered after both children, so it sees the scope after this pass.
            androidx.compose.runtime.b_2.h(
                tag8 as Function0<Unit>,
                compositionComposer
            )
            // Returning here skips the P() call that handles the skipped case.
            return
        }
        (composer as n_2).P()
    }
}
