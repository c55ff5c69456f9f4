/*
 * Composes one skim item's bookmark control and text label inside a constraint scope, and is used
 * as a (j_2, Int) lambda. Each pass writes the tracker state, sets an Unknown composition source
 * to Content, and takes two references from the scope. The bookmark control and the label each use
 * one of those references. The constraint callback for each is built from the other reference by
 * ConstrainAsBlock. Callbacks and actions are kept in composer slots and are rebuilt only when the
 * check on their inputs returns true or the slot is empty. At the end, a SkimBigHeaderHelperAction
 * is passed to b_2.h. It shares the start and end states and the channel given to this block.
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
import app.ui.helpers.TextStyles
import kotlinx.coroutines.channels.Channel

class SkimBigHeaderContentBlock(
        private val contentTracker: d0_2<Unit>,
        private val compositionSource: o0_2,
        private val scope: k_2,
        private val channel: Channel<Any?>,
        private val start: d0_2<Any?>,
        private val end: d0_2<Any?>,
        private val item: SkimContent,
        private val listener: SkimActionListener2?,
        private val activity: Activity?,
        private val fontSize: FontSize
) : (j_2, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: j_2, changed: Int) {
        // When the low two bits of changed equal 2 and x() returns true, P() is called and the
        // block returns without emitting anything; values such as 0, 1 or 3 always go through the
        // full pass.
        if ((changed and 3) == 2) {
            val composerImpl = composer as n_2
            if (composerImpl.x()) {
                composerImpl.P()
                return
            }
        }
        contentTracker.value = (Unit)
        // Only an Unknown source is changed; a value set earlier is left as it is.
        if (compositionSource.a == CompositionSource.Unknown) {
            compositionSource.a = CompositionSource.Content
        }
        scope.g()
        val composerImpl = composer as n_2
        composerImpl.V(849275618)
        val refs = scope.f().b as k_2
        // The two e() calls are cross-bound: the first reference places the label and the second
        // the bookmark control, and each one's callback is built from the other reference.
        val contentRef = refs.e()
        val editorial = refs.e()
        val isBookmark = item.isBookmark
        // A null isBookmark is shown as not bookmarked.
        val bookmarked = isBookmark ?: false
        val baseModifier = p_2.a
        composerImpl.V(1551435599)
        val invalid = composerImpl.g(contentRef)
        var c0 = composerImpl.J()
        val empty = i_2.a
        // The callback is rebuilt and stored with g0 when g(contentRef) returns true or J()
        // returns the i_2.a marker; otherwise the stored one is reused.
        if (invalid || c0 === empty) {
            c0 = ConstrainAsBlock(contentRef, 15)
            composerImpl.g0(c0)
        }
        val constrainContent = c0 as (Any?) -> Unit
        composerImpl.p(false)
        // Bookmark button, constrained against the text reference.
        val bookmarkMod = k_2.b(baseModifier, editorial, constrainContent)
        composerImpl.V(1551420624)
        // The Boolean or is not short-circuit, so i() runs for listener, item and activity on
        // every pass.
        val c1 = composerImpl.i(listener) or composerImpl.i(
                item
        ) or composerImpl.i(activity)
        var c2 = composerImpl.J()
        if (c1 || c2 === empty) {
            c2 = SkimTapAction(
                    listener,
                    0,
                    item,
                    activity
            )
            composerImpl.g0(c2)
        }
        val f = (c2 as () -> Unit)
        composerImpl.p(false)
        com.google.firebase.b_2.a(0, composerImpl, bookmarkMod, f, bookmarked)
        val text = item.displayText
        val labelSt = TextStyles.labelStyle(fontSize, item.isRead, composerImpl)
        composerImpl.V(1551448787)
        val contentRef2 = composerImpl.g(editorial)
        var c3 = composerImpl.J()
        if (contentRef2 || c3 === empty) {
            c3 = ConstrainAsBlock(
                    editorial,
                    16
            )
            composerImpl.g0(c3)
        }
        val f2 = c3 as (Any?) -> Unit
        composerImpl.p(false)
        val refMod = k_2.b(baseModifier, contentRef, f2)
        // The label takes the item's displayText, weight and label style; the remaining arguments,
        // including 2, 48 and 55292, are passed as they are.
        q3_2.b(
                text,
                refMod,
                0L, 0L, null, null, null, 0L, null, null, 0L, 2, false,
                item.weight,
                0, null,
                labelSt,
                composerImpl, 0, 48,
                55292
        )
        composerImpl.p(false)
        // Only scope and channel are checked here, so a cached action keeps the start and end
        // state objects it was first built with.
        val referenceBlock = composerImpl.i(scope) or composerImpl.i(
                channel
        )
        var c4 = composerImpl.J()
        if (referenceBlock || c4 === empty) {
            c4 = SkimBigHeaderHelperAction(
                    scope,
                    start, end, channel
            )
            composerImpl.g0(c4)
        }
        androidx.compose.runtime.b_2.h((c4 as () -> Unit), composerImpl)
    }
}
