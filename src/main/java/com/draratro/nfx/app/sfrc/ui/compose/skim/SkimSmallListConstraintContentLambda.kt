/*
 * Composes one small list row inside a ConstraintLayout scope: a button from b_2.a bound to
 * buttonRef and the item's display text bound to textRef, each positioned by a ConstrainAsBlock
 * aimed at the other reference. Each lambda it hands down, namely the two constraint blocks, the
 * SkimTapAction click and the side effect, is rebuilt only when the inputs it was built from
 * change, and is otherwise reused from what J() returns. After the text it passes a
 * SkimSmallListConstraintSideEffectLambda to b_2.h, which fills start and end on its first run and
 * sends later constraint sets to channel.
 */
package com.draratro.nfx.app.sfrc.ui.compose.skim

import android.app.Activity
import androidx.compose.material3.q3_2
import androidx.compose.runtime.W_2
import androidx.compose.runtime.d0_2
import androidx.compose.ui.node.o0_2
import androidx.compose.ui.text.N_2
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.H_2
import androidx.constraintlayout.compose.k_2
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.read.ConstrainAsBlock
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import app.ui.helpers.TextStyles
import kotlinx.coroutines.channels.Channel

/**
 * Content of the small list item's ConstraintLayout: a button and the item text.
 * After composing, the current constraint set is handed over through a side effect.
 */
class SkimSmallListConstraintContentLambda(
    val contentTracker: d0_2<Unit>,
    val compositionSource: o0_2,
    val scope: k_2,
    val channel: Channel<H_2>,
    val start: d0_2<H_2?>,
    val end: d0_2<H_2?>,
    val item: SkimContent,
    val listener: SkimActionListener2?,
    val activity: Activity?,
    val fontSize: FontSize,
) : (androidx.compose.runtime.j_2, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.j_2, changed: Int) {
        // When the low two bits of changed equal 2 and x() returns true, P() is called and the row
        // is not composed on this pass.
        if ((changed and 3) == 2) {
            val skippingComposer = composer as androidx.compose.runtime.n_2
            if (skippingComposer.x()) {
                skippingComposer.P()
                return
            }
        }
        contentTracker.value = Unit
        // compositionSource moves from Unknown to Content only once; any other value is left as it
        // is.
        if (compositionSource.a == CompositionSource.Unknown) {
            compositionSource.a = CompositionSource.Content
        }
        scope.g()
        val composerImpl = composer as androidx.compose.runtime.n_2
        composerImpl.V(-1359789336)
        val refScope = scope.f().b as k_2
        val textRef = refScope.e()
        val buttonRef = refScope.e()
        // A null isBookmark is passed on as false.
        val isBookmark = item.isBookmark ?: false
        val baseModifier = androidx.compose.ui.p_2.a

        composerImpl.V(-875127926)
        val textRefChanged = composerImpl.g(textRef)
        var buttonConstraints = composerImpl.J()
        val empty: W_2 = androidx.compose.runtime.i_2.a
        // The button's ConstrainAsBlock, with code 21 and aimed at textRef, is rebuilt only when
        // g(textRef) is true or J() gave back the empty value; otherwise the value from J() is
        // reused.
        if (textRefChanged || buttonConstraints === empty) {
            buttonConstraints = ConstrainAsBlock(textRef, 21)
            composerImpl.g0(buttonConstraints)
        }
        val buttonConstrainBlock = buttonConstraints as (Any?) -> Unit
        composerImpl.p(false)
        val buttonModifier = k_2.b(baseModifier, buttonRef, buttonConstrainBlock)

        composerImpl.V(-875143886)
        // Non-short-circuit or makes all three i() calls run on every pass, even after one of them
        // has returned true.
        val clickChanged = composerImpl.i(listener) or composerImpl.i(item) or composerImpl.i(activity)
        var bookmarkClick = composerImpl.J()
        if (clickChanged || bookmarkClick === empty) {
            bookmarkClick = SkimTapAction(listener, 3, item, activity)
            composerImpl.g0(bookmarkClick)
        }
        val onBookmarkClick = bookmarkClick as () -> Unit
        composerImpl.p(false)
        com.google.firebase.b_2.a(0, composerImpl, buttonModifier, onBookmarkClick, isBookmark)

        val text = item.displayText
        val textStyle: N_2 = TextStyles.listTextStyle(fontSize, item.isRead, composerImpl)
        composerImpl.V(-875113582)
        val buttonRefChanged = composerImpl.g(buttonRef)
        var textConstraints = composerImpl.J()
        if (buttonRefChanged || textConstraints === empty) {
            textConstraints = ConstrainAsBlock(buttonRef, 22)
            composerImpl.g0(textConstraints)
        }
        val textConstrainBlock = textConstraints as (Any?) -> Unit
        composerImpl.p(false)
        q3_2.b(
            text, k_2.b(baseModifier, textRef, textConstrainBlock), 0L, 0L, null, null, null, 0L, null, null,
            0L, 2, false, item.weight, 0, null, textStyle, composerImpl, 0, 48, 55292
        )
        composerImpl.p(false)

        // The side effect depends only on scope and channel.
        val sideEffectChanged = composerImpl.i(scope) or composerImpl.i(channel)
        var sideEffect = composerImpl.J()
        if (sideEffectChanged || sideEffect === empty) {
            sideEffect = SkimSmallListConstraintSideEffectLambda(scope, start, end, channel)
            composerImpl.g0(sideEffect)
        }
        androidx.compose.runtime.b_2.h(sideEffect as () -> Unit, composerImpl)
    }
}
