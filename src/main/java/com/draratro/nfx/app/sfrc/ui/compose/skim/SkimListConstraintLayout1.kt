/*
 * Builds one skim list row as a content lambda. When the body is not skipped, it lays out a
 * bookmark button and the item text, attaches each to one of two refs taken from the scope, and
 * constrains each relative to the other. The constraint blocks, the tap action and the final
 * callback are built again only when their inputs change; otherwise the object returned by J is
 * reused, and a newly built one is handed to g0. The callback builds an H_2 from scope.a: the
 * first such value seeds both start and end, and later ones go to channel.
 */
package com.draratro.nfx.app.sfrc.ui.compose.skim

import android.app.Activity
import androidx.compose.material3.q3_2
import androidx.compose.runtime.W_2
import androidx.compose.runtime.b_2
import androidx.compose.runtime.d0_2
import androidx.compose.runtime.i_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.node.o0_2
import androidx.compose.ui.p_2
import androidx.compose.ui.text.N_2
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.H_2
import androidx.constraintlayout.compose.k_2
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.read.ConstrainAsBlock
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import app.ui.helpers.TextStyles

/**
 * start and end are read and written only by the callback built at the end of invoke; channel gets
 * values only while both are non-null.
 */
class SkimListConstraintLayout1(
    private val contentTracker: d0_2<Unit>,
    private val compositionSource: o0_2,
    private val scope: k_2,
    private val channel: kotlinx.coroutines.channels.Channel<H_2>,
    private val start: d0_2<H_2?>,
    private val end: d0_2<H_2?>,
    private val item: SkimContent,
    private val listener: SkimActionListener2?,
    private val activity: Activity?,
    private val fontSize: FontSize
) : Function2<j_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: j_2, changed: Int) {
        // `and 3` keeps the low two bits. For example, changed = 6 gives 2, so the body is skipped
        // if x() is also true, while changed = 7 gives 3 and always runs it.
        if ((changed and 3) == 2 && (composer as n_2).x()) {
            composer.P()
            return
        }
        contentTracker.value = Unit
        // Only Unknown is moved to Content; any other value already in a is kept.
        if (compositionSource.a == CompositionSource.Unknown) {
            compositionSource.a = CompositionSource.Content
        }
        scope.g()
        val composerImpl = composer as n_2
        // Each V here is closed by a later p(false), and the three inner pairs nest inside this
        // one, which closes after the text call; keep that pairing when adding calls.
        composerImpl.V(-298267877)
        val refScope = scope.f().b as k_2
        val textRef = refScope.e()
        val buttonRef = refScope.e()
        // A null isBookmark counts as false.
        val isBookmark = item.isBookmark ?: false
        val modifier = p_2.a

        // Constraints of the bookmark button, placed relative to the text
        composerImpl.V(544588023)
        val textRefChanged = composerImpl.g(textRef)
        var buttonConstraints: Any? = composerImpl.J()
        val empty: W_2 = i_2.a
        // The block is built again when g reports textRef changed or J returns the i_2.a value (an
        // identity check); otherwise J's block is reused.
        if (textRefChanged || buttonConstraints === empty) {
            buttonConstraints = ConstrainAsBlock(textRef, 19)
            composerImpl.g0(buttonConstraints)
        }
        composerImpl.p(false)
        val buttonModifier = k_2.b(modifier, buttonRef, buttonConstraints as Function1<Any?, Unit>)

        composerImpl.V(544572063)
        // Unlike ||, `or` runs all three i calls even after one returns true.
        val clickChanged = composerImpl.i(listener) or composerImpl.i(item) or composerImpl.i(activity)
        var onClick: Any? = composerImpl.J()
        if (clickChanged || onClick === empty) {
            onClick = SkimTapAction(listener, 2, item, activity)
            composerImpl.g0(onClick)
        }
        composerImpl.p(false)
        com.google.firebase.b_2.a(0, composerImpl, buttonModifier, onClick as Function0<Unit>, isBookmark)

        val text = item.displayText
        val textStyle: N_2 = TextStyles.skimTextStyle(fontSize, item.isRead, composerImpl)

        // Constraints of the text, placed relative to the bookmark button
        composerImpl.V(544602367)
        val buttonRefChanged = composerImpl.g(buttonRef)
        var textConstraints: Any? = composerImpl.J()
        if (buttonRefChanged || textConstraints === empty) {
            textConstraints = ConstrainAsBlock(buttonRef, 20)
            composerImpl.g0(textConstraints)
        }
        composerImpl.p(false)
        q3_2.b(
            text,

            k_2.b(modifier, textRef, textConstraints as Function1<Any?, Unit>),

            0L, 0L, null, null, null, 0L, null, null,

            0L, 2, false, item.weight, 0, null,

            textStyle,

            composerImpl,

            0, 48, 55292
        )
        composerImpl.p(false)

        val effectChanged = composerImpl.i(scope) or composerImpl.i(channel)
        var onLayoutChanged: Any? = composerImpl.J()
        if (effectChanged || onLayoutChanged === empty) {
            // Whenever start or end is null, e goes into both: end takes start.value, which at
            // that point is e. Only when both are set does e go to channel, via trySend, which
            // does not suspend and whose result is not checked.
            onLayoutChanged = {
                val e = H_2(scope.a.H_3())
                if (start.value == null || end.value == null) {
                    start.value = e
                    end.value = start.value
                } else {
                    channel.trySend(e)
                }
            }
            composerImpl.g0(onLayoutChanged)
        }
        b_2.h(onLayoutChanged as Function0<Unit>, composerImpl)
    }
}
