/*
 * Composes a recommended post row whose bookmark click passes the item to onBookmarkClickListener
 * and whose title style comes from fontSize and item.isRead. Each constraint block and the click
 * lambda is rebuilt only when its key changes; otherwise the value read back from the composer
 * with J is reused. The code records scope.b before scope.g() and checks it again after the title
 * is drawn.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.compose.material3.q3_2
import androidx.compose.runtime.W_2
import androidx.compose.runtime.b_2
import androidx.compose.runtime.d0_2
import androidx.compose.runtime.i_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.p_2
import androidx.constraintlayout.compose.k_2
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.read.ReadRecommendContent
import app.ui.helpers.TextStyles

/**
 * Layout content of a recommended post: a bookmark button and a one-line title,
 * placed by constraints; notifies when the scope's helpers changed during composition.
 */
class ReadRecommendHelperContent(
    private val contentTracker: d0_2<Any?>,
    private val scope: k_2,
    private val onHelpersChanged: () -> Unit,
    private val item: ReadRecommendContent,
    private val onBookmarkClickListener: (ReadRecommendContent) -> Unit,
    private val fontSize: FontSize,
) : Function2<j_2, Int, Unit> {
    override fun invoke(composer: j_2, changed: Int) {
        // Example: with changed = 6, 6 and 3 is 2, so if x() also returns true, P() is called and
        // the whole body is skipped.
        if ((changed and 3) == 2) {
            val skippingComposer = composer as n_2
            if (skippingComposer.x()) {
                skippingComposer.P()
                return
            }
        }
        contentTracker.value = Unit
        // Read before scope.g() runs, so the check at the end compares against the value from
        // before this pass.
        val previousHelpers = scope.b
        scope.g()
        val composerImpl = composer as n_2
        composerImpl.V(1394105321)
        val refs = scope.f().b as k_2
        val titleRef = refs.e()
        val bookmarkRef = refs.e()
        val isBookmark = item.isBookmark
        val modifier = p_2.a
        composerImpl.V(-1340493819)
        val titleRefChanged = composerImpl.g(titleRef)
        var bookmarkConstraints = composerImpl.J()
        val empty: W_2 = i_2.a
        // The bookmark's constraint block is keyed on titleRef: it is rebuilt when g reports
        // titleRef changed or when J yields the i_2.a sentinel.
        if (titleRefChanged || bookmarkConstraints === empty) {
            bookmarkConstraints = ConstrainAsBlock(titleRef, 2)
            composerImpl.g0(bookmarkConstraints)
        }
        composerImpl.p(false)
        val bookmarkModifier = k_2.b(modifier, bookmarkRef, bookmarkConstraints as Function1<*, *>)
        composerImpl.V(-1340498471)
        // Uses or, not ||, so both g and i run on every pass whatever the first one returns.
        val clickChanged = composerImpl.g(onBookmarkClickListener) or composerImpl.i(item)
        var onBookmarkClick = composerImpl.J()
        if (clickChanged || onBookmarkClick === empty) {
            onBookmarkClick = ReadItemActionLambda(onBookmarkClickListener, item, 0)
            composerImpl.g0(onBookmarkClick)
        }
        composerImpl.p(false)
        com.google.firebase.b_2.a(0, composerImpl, bookmarkModifier, onBookmarkClick as Function0<Unit>, isBookmark)
        val name = item.recommendPost.name
        val titleStyle = TextStyles.titleTextStyle(fontSize, item.isRead, composerImpl)
        composerImpl.V(-1340480247)
        val bookmarkRefChanged = composerImpl.g(bookmarkRef)
        var titleConstraints = composerImpl.J()
        // Counterpart of the bookmark step: the title's constraints are keyed on bookmarkRef.
        if (bookmarkRefChanged || titleConstraints === empty) {
            titleConstraints = ConstrainAsBlock(bookmarkRef, 3)
            composerImpl.g0(titleConstraints)
        }
        composerImpl.p(false)
        q3_2.b(name, k_2.b(modifier, titleRef, titleConstraints as Function1<*, *>), 0L, 0L, null, null, null, 0L, null,
            null, 0L, 2, false, 1, 0, null, titleStyle, composerImpl, 0, 3120, 55292)
        composerImpl.p(false)
        if (scope.b != previousHelpers) {
            b_2.h(onHelpersChanged, composerImpl)
        }
    }
}
