/*
 * Emits the same bookmark control and text label for a grid item as the channel-based variant, but
 * without start, end or channel. It records scope.b before resetting the scope and compares it
 * after both children are emitted. It registers onHelpersChanged as an effect only when that value
 * moved. Constraint blocks and the tap action are cached in composer slots and rebuilt only when g
 * or i report a change, or when the slot read by J holds i_2.a.
 */
package com.draratro.nfx.app.sfrc.ui.compose.skim

import android.app.Activity
import androidx.compose.material3.q3_2
import androidx.compose.runtime.d0_2
import androidx.compose.runtime.i_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.p_2
import androidx.constraintlayout.compose.k_2
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.read.ConstrainAsBlock
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import app.ui.helpers.AppUiUtils

// ConstraintLayout content of a skim grid item: a bookmark button and the item's text.
// Calls onHelpersChanged when the scope's helpers changed during this pass.
class SkimGridConstraintHelpersContent(
    private val contentTracker: d0_2<Any?>,
    private val scope: k_2,
    private val onHelpersChanged: () -> Unit,
    private val item: SkimContent,
    private val listener: SkimActionListener2?,
    private val activity: Activity?,
    private val fontSize: FontSize
) : Function2<j_2, Int, Unit> {
    override fun invoke(composer: j_2, changed: Int) {
        // When changed is 2 or 6, the low two bits give 2, so the body is skipped only when x()
        // also returns true. For 0 or 1 the body always runs.
        if ((changed and 3) != 2 || !(composer as n_2).x()) {
            contentTracker.value = Unit
            // scope.b is read before g() and before any child is emitted, so the comparison after
            // the label covers everything this pass did to the scope.
            val helpersHashCode = scope.b
            scope.g()
            val compositionComposer = composer as n_2
            compositionComposer.V(-1144492571)
            val recomposer = scope.f()
            val block = recomposer.b as k_2
            val layoutId = block.e()
            // The two e() results are taken in order: layoutId for the bookmark control's block
            // and it for the label's block.
            val it = block.e()
            val it2 = item.isBookmark ?: false
            val modifier = p_2.a
            compositionComposer.V(1348572956)
            val tag = compositionComposer.g(layoutId)
            var tag2 = compositionComposer.J()
            // The block built with 17 is reused from the slot unless g(layoutId) returns true or
            // the slot holds i_2.a.
            if (tag || tag2 == i_2.a) {
                val modifier2 = ConstrainAsBlock(
                    layoutId,
                    17
                )
                tag2 = modifier2
                compositionComposer.g0(modifier2)
            }
            compositionComposer.p(false)
            val modifier3 = k_2.b(
                modifier,
                it,
                tag2 as Function1<Any?, Unit>
            )
            compositionComposer.V(1348558012)
            val tag3 = compositionComposer.i(listener)
                .or(compositionComposer.i(item))
                .or(compositionComposer.i(activity))
            var tag4 = compositionComposer.J()
            // i is called on listener, item and activity without short-circuiting. The action is
            // rebuilt if any of them reports a change.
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
            // This call receives the modifier for the bookmark control, the cached tap action, and
            // a flag that is false when isBookmark is null.
            com.google.firebase.b_2.a(
                0,
                compositionComposer,
                modifier3,
                tag4 as Function0<Unit>,
                it2
            )
            val displayText = item.displayText
            val textStyle = AppUiUtils.selectedTextStyle(fontSize, item.isRead, compositionComposer)
            compositionComposer.V(1348591808)
            val tag5 = compositionComposer.g(it)
            var tag6 = compositionComposer.J()
            // The label's block uses 18 and is cached against it, in the same way as the button's
            // block uses layoutId.
            if (tag5 || tag6 == i_2.a) {
                val modifier4 = ConstrainAsBlock(
                    it,
                    18
                )
                tag6 = modifier4
                compositionComposer.g0(modifier4)
            }
            compositionComposer.p(false)
            val modifier5 = k_2.b(
                modifier,
                layoutId,
                tag6 as Function1<Any?, Unit>
            )
            q3_2.b(
                displayText,
                modifier5,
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
            // This closes the group opened with V(-1144492571). Each inner V group is closed right
            // after its cached value.
            compositionComposer.p(false)
            // Schedule onHelpersChanged when the helpers changed during this pass
            if (scope.b != helpersHashCode) {
                // No slot caches onHelpersChanged; the same function value is passed on each pass
                // where the check holds.
                androidx.compose.runtime.b_2.h(
                    onHelpersChanged,
                    compositionComposer
                )
            }
            // Returning skips the P() call used when the body is skipped.
            return
        }
        (composer as n_2).P()
    }
}
