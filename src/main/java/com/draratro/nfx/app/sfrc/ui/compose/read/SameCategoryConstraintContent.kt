/*
 * Composable content lambda for one same-category item: unless the composer lets it skip, it marks
 * contentTracker, moves compositionSource from Unknown to Content, calls scope.g(), then takes two
 * references from scope.f().b and lays out a bookmark button and the post title constrained
 * against them. Each lambda handed to the composer is cached through composer.J() and rebuilt only
 * when its inputs report a change or the slot holds i_2.a. Last, it passes a
 * SameCategoryConstraintAction sharing start, end and channel to b_2.h.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.compose.material3.q3_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.i_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.node.o0_2
import androidx.compose.ui.p_2
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.H_2
import androidx.constraintlayout.compose.k_2
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.read.ReadSameCategoryContent
import kotlinx.coroutines.channels.Channel
import app.ui.helpers.TextStyles

class SameCategoryConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: o0_2,
    private val scope: k_2,
    private val channel: Channel<H_2>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val item: ReadSameCategoryContent,
    private val onBookmarkClickListener: (Any?) -> Unit,
    private val fontSize: FontSize
) : (Composer, Int) -> Unit {

    override fun invoke(p1: Composer, p2: Int) {
        // (p2 and 3) == 2 holds for p2 = 6 but not for p2 = 7; only then may composer.x() let the
        // call return after composer.P() without composing.
        if (p2 and 3 == 2) {
            val composer = p1 as n_2
            if (composer.x()) {
                composer.P()
                return
            }
        }
        contentTracker.value = Unit
        if (compositionSource.a == CompositionSource.Unknown) {
            compositionSource.a = CompositionSource.Content
        }
        (scope as? k_2)?.g()
        val composer = p1 as n_2
        composer.V(2015853412)
        val references = (scope as k_2).f().b as k_2
        // Two successive e() calls give two separate references; the button's modifier targets
        // barrier with a ConstrainAsBlock over guideline (8), and the title targets guideline with
        // one over barrier (9), so swapping either pair changes which child each block constrains.
        val guideline = references.e()
        val barrier = references.e()
        val isBookmark = item.isBookmark
        val constrainer = p_2.a
        composer.V(1866151207)
        val name = composer.g(guideline)
        var restartEffectImpl: Any? = composer.J()
        val empty = i_2.a
        if (name || restartEffectImpl == empty) {
            val action = ConstrainAsBlock(guideline, 8)
            composer.g0(action)
            restartEffectImpl = action
        }
        val action2 = restartEffectImpl as (Any?) -> Unit
        composer.p(false)
        val mod = k_2.b(constrainer, barrier, action2)
        composer.V(1866146555)
        // Uses or instead of || so both composer.g and composer.i run even when the first already
        // returns true.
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
        // Only scope and channel are checked, so a cached action keeps the start and end states it
        // was first built with.
        val lambda3 = composer.i(scope) or composer.i(channel)
        var erb = composer.J()
        if (lambda3 || erb == empty) {
            val sameCategoryConstraintAction = SameCategoryConstraintAction(
                scope, start, end, channel
            )
            composer.g0(sameCategoryConstraintAction)
            erb = sameCategoryConstraintAction
        }
        androidx.compose.runtime.b_2.h(erb as () -> Unit, composer)
    }
}
