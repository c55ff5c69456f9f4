/*
 * Composes the same bookmark and title body as the helper-content variant, with the same keyed
 * rebuilding of both constraint blocks and the click lambda. It differs at the edges: it sets
 * compositionSource to Content while that is still Unknown. After the title, it registers a
 * ReadRecommendHelperStartLambda through b_2.h, which puts the first helper into start and end and
 * sends later ones over channel.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.compose.material3.q3_2
import androidx.compose.runtime.W_2
import androidx.compose.runtime.b_2
import androidx.compose.runtime.d0_2
import androidx.compose.runtime.i_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.node.o0_2
import androidx.compose.ui.p_2
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.H_2
import androidx.constraintlayout.compose.k_2
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.read.ReadRecommendContent
import kotlinx.coroutines.channels.Channel
import app.ui.helpers.TextStyles

/**
 * Layout content of a recommended post: a bookmark button and a one-line title,
 * placed by constraints; the helper start is sent once the content is composed.
 */
class ReadRecommendPostContent(
    private val contentTracker: d0_2<Any?>,
    private val compositionSource: o0_2,
    private val scope: k_2,
    private val channel: Channel<H_2>,
    private val start: d0_2<Any?>,
    private val end: d0_2<Any?>,
    private val item: ReadRecommendContent,
    private val onBookmarkClickListener: (ReadRecommendContent) -> Unit,
    private val fontSize: FontSize,
) : Function2<j_2, Int, Unit> {
    override fun invoke(composer: j_2, changed: Int) {
        // When the low two bits of changed equal 2 and x() is true, P() runs, and neither the
        // source flag nor the helper lambda is touched.
        if ((changed and 3) == 2) {
            val skippingComposer = composer as n_2
            if (skippingComposer.x()) {
                skippingComposer.P()
                return
            }
        }
        contentTracker.value = Unit
        // Only Unknown is overwritten, so a source already set to another value is kept.
        if (compositionSource.a == CompositionSource.Unknown) {
            compositionSource.a = CompositionSource.Content
        }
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
        // Rebuilt when titleRef changes or J yields the i_2.a sentinel; otherwise the earlier
        // block is reused.
        if (titleRefChanged || bookmarkConstraints === empty) {
            bookmarkConstraints = ConstrainAsBlock(titleRef, 2)
            composerImpl.g0(bookmarkConstraints)
        }
        composerImpl.p(false)
        val bookmarkModifier = k_2.b(modifier, bookmarkRef, bookmarkConstraints as Function1<*, *>)
        composerImpl.V(-1340498471)
        // The non-short-circuit or keeps both the g and i calls running on every pass; a new
        // listener or item yields a new lambda.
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
        // Keyed on bookmarkRef, the counterpart of the bookmark block keyed on titleRef.
        if (bookmarkRefChanged || titleConstraints === empty) {
            titleConstraints = ConstrainAsBlock(bookmarkRef, 3)
            composerImpl.g0(titleConstraints)
        }
        composerImpl.p(false)
        q3_2.b(name, k_2.b(modifier, titleRef, titleConstraints as Function1<*, *>), 0L, 0L, null, null, null, 0L, null,
            null, 0L, 2, false, 1, 0, null, titleStyle, composerImpl, 0, 3120, 55292)
        composerImpl.p(false)
        // Rebuilt only when i reports a change in scope or channel. start and end are not keys,
        // but the lambda reads their values through the d0_2 holders each time it runs.
        val helperKeysChanged = composerImpl.i(scope) or composerImpl.i(channel)
        var onHelperStart = composerImpl.J()
        if (helperKeysChanged || onHelperStart === empty) {
            onHelperStart = ReadRecommendHelperStartLambda(scope, start, end, channel)
            composerImpl.g0(onHelperStart)
        }
        // Passed to b_2.h on every pass that is not skipped. The helper-content variant does this
        // only when scope.b changed.
        b_2.h(onHelperStart as Function0<Unit>, composerImpl)
    }
}
