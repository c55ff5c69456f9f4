/*
 * Composable content lambda that lays out the same bookmark button and post title as the
 * constraint variant, without the compositionSource update, but ends differently: it reads scope.b
 * before scope.g() and again after the layout, and only when the two values differ passes
 * onHelpersChanged to b_2.h. contentTracker is written on every pass that is not skipped.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.compose.material3.q3_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.i_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.p_2
import androidx.constraintlayout.compose.k_2
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.read.ReadSameCategoryContent
import app.ui.helpers.TextStyles

class SameCategoryHelpersContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: k_2,
    private val onHelpersChanged: () -> Unit,
    private val item: ReadSameCategoryContent,
    private val onBookmarkClickListener: (Any?) -> Unit,
    private val fontSize: FontSize
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // Skips only when the low two bits of p2 are 2 and composer.x() is true; p2 = 2 can skip,
        // p2 = 3 always composes.
        if (p2 and 3 == 2) {
            val composer = p1 as n_2
            if (composer.x()) {
                composer.P()
                return
            }
        }
        this.contentTracker.value = Unit
        var helpersHashCodeChanged = false
        // Compare helpersHashCode before and after the content is composed
        val helpersHashCodePre = scope.b
        (this.scope as? k_2)?.g()
        val composer = p1 as n_2
        composer.V(2015853412)
        val elements = (scope as k_2).f().b as k_2
        val guideline = elements.e()
        val barrier = elements.e()
        val isBookmark = item.isBookmark
        val constrainer = p_2.a
        composer.V(1866151207)
        val name = composer.g(guideline)
        var restartEffectImpl: Any? = composer.J()
        val empty = i_2.a
        // The block is rebuilt when composer.g(guideline) reports a change or the slot read by J()
        // still holds i_2.a; otherwise the cached one is reused.
        if (name || restartEffectImpl == empty) {
            val action = ConstrainAsBlock(guideline, 8)
            composer.g0(action)
            restartEffectImpl = action
        }
        val action2 = restartEffectImpl as (Any?) -> Unit
        composer.p(false)
        val mod = k_2.b(
            constrainer, barrier, action2
        )
        composer.V(1866146555)
        // or evaluates both sides, so composer.i(item) runs even when the listener check is
        // already true.
        val lambda = composer.g(onBookmarkClickListener) or composer.i(item)
        var bookmarkButtonLambda = composer.J()
        if (lambda || bookmarkButtonLambda == empty) {
            val lambda2 = ReadItemActionLambda(onBookmarkClickListener, item, 1)
            composer.g0(lambda2)
            bookmarkButtonLambda = lambda2
        }
        composer.p(false)
        com.google.firebase.b_2.a(
            0,
            composer,
            mod,
            bookmarkButtonLambda as () -> Unit,
            isBookmark
        )
        val postName = item.sameCategoryPost.name
        val readTextStyle = TextStyles.titleTextStyle(fontSize, item.isRead, composer)
        composer.V(1866164875)
        val name2 = composer.g(barrier)
        var restartEffectImpl2 = composer.J()
        if (name2 || restartEffectImpl2 == empty) {
            val action3 = ConstrainAsBlock(barrier, 9)
            composer.g0(action3)
            restartEffectImpl2 = action3
        }
        val action4 = restartEffectImpl2 as (Any?) -> Unit
        composer.p(false)
        val constrainedText =
            k_2.b(constrainer, guideline, action4)
        q3_2.b(
            postName, constrainedText, 0, 0, null, null, null, 0,
            null, null, 0, 2, false, 1, 0, null,
            readTextStyle,
            composer, 0, 3120, 55292
        )
        composer.p(false)
        val helpersHashCodePost = scope.b
        // With pre = 41 and post = 41 nothing more happens; with post = 57 onHelpersChanged is
        // passed on in this pass.
        helpersHashCodeChanged = helpersHashCodePre != helpersHashCodePost
        if (helpersHashCodeChanged) {
            androidx.compose.runtime.b_2.h(onHelpersChanged, composer)
        }
    }
}
