/*
 * Composes the same small list row as SkimSmallListConstraintContentLambda: a button from b_2.a
 * bound to buttonRef and the item text bound to textRef, each positioned by a ConstrainAsBlock
 * aimed at the other reference. The constraint blocks and the SkimTapAction click are rebuilt only
 * when their inputs change. It records scope.b before composing and, if the value differs
 * afterwards, passes onHelpersChanged to b_2.h. It neither touches compositionSource nor sends
 * constraint sets on a channel.
 */
package com.draratro.nfx.app.sfrc.ui.compose.skim

import android.app.Activity
import androidx.compose.material3.q3_2
import androidx.compose.runtime.W_2
import androidx.compose.runtime.d0_2
import androidx.compose.ui.text.N_2
import androidx.constraintlayout.compose.k_2
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.read.ConstrainAsBlock
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import app.ui.helpers.TextStyles

/**
 * Same content as [SkimSmallListConstraintContentLambda]; calls [onHelpersChanged]
 * when the scope's helper count changed while composing.
 */
class SkimSmallListHelperContentLambda(
    val contentTracker: d0_2<Unit>,
    val scope: k_2,
    val onHelpersChanged: () -> Unit,
    val item: SkimContent,
    val listener: SkimActionListener2?,
    val activity: Activity?,
    val fontSize: FontSize,
) : (androidx.compose.runtime.j_2, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.j_2, changed: Int) {
        // As in the other row lambda, the row is skipped only when changed's low two bits are 2
        // and x() is true.
        if ((changed and 3) == 2) {
            val skippingComposer = composer as androidx.compose.runtime.n_2
            if (skippingComposer.x()) {
                skippingComposer.P()
                return
            }
        }
        contentTracker.value = Unit
        // scope.b is read before scope.g() and the row's content, so the comparison at the end
        // sees any change made while composing.
        val helpersBefore: Int = scope.b
        scope.g()
        val composerImpl = composer as androidx.compose.runtime.n_2
        composerImpl.V(-1359789336)
        val refScope = scope.f().b as k_2
        val textRef = refScope.e()
        val buttonRef = refScope.e()
        val isBookmark = item.isBookmark ?: false
        val baseModifier = androidx.compose.ui.p_2.a

        composerImpl.V(-875127926)
        val textRefChanged = composerImpl.g(textRef)
        var buttonConstraints = composerImpl.J()
        val empty: W_2 = androidx.compose.runtime.i_2.a
        // Each cached value is rebuilt only if its input reference or object changed or J()
        // returned the empty value; code 21 aims the button at textRef and code 22 aims the text
        // at buttonRef.
        if (textRefChanged || buttonConstraints === empty) {
            buttonConstraints = ConstrainAsBlock(textRef, 21)
            composerImpl.g0(buttonConstraints)
        }
        val buttonConstrainBlock = buttonConstraints as (Any?) -> Unit
        composerImpl.p(false)
        val buttonModifier = k_2.b(baseModifier, buttonRef, buttonConstrainBlock)

        composerImpl.V(-875143886)
        // or evaluates every i() call, so listener, item and activity are each checked on every
        // pass.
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

        if (scope.b != helpersBefore) {
            androidx.compose.runtime.b_2.h(onHelpersChanged, composerImpl)
        }
    }
}
