/*
 * Composes the list row's title and bookmark button into a constraint layout scope, then after
 * each applied composition hands the scope to ListConstraintHelperAction. The composition source
 * is switched to Content only while it is still Unknown. The shared start and end states and the
 * channel go straight to the action, which either seeds the states or sends the newly built
 * constraint set.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.read.ReadRelatedContent
import kotlinx.coroutines.channels.Channel

class ListConstrainedItemContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val item: ReadRelatedContent,
    private val onBookmarkClickListener: (ReadRelatedContent) -> Unit,
    private val fontSize: FontSize,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writes the shared tracker on every run of this content, before the scope is touched.
        contentTracker.value = Unit

        // Only an Unknown source is replaced, so a source already set to another value is left
        // alone.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the scope before createRefs so each pass builds its references from a reset
        // scope.
        scope.reset()
        with(scope) {
            val (horizontalChainRef1, horizontalChainRef2) = createRefs()
            val isBookmark = item.isBookmark
            BookmarkButton(
                modifier =
                Modifier.constrainAs(horizontalChainRef2) {
                    start.linkTo(horizontalChainRef1.end)
                },
                onClick = {
                    onBookmarkClickListener(item)
                },
                isBookmark = isBookmark
            )
            // A long post name is cut to one line with an ellipsis instead of wrapping beside the
            // button.
            Text(
                text = item.relatedPost.name,
                style = item.isRead.titleTextStyle(fontSize),
                modifier = Modifier.constrainAs(horizontalChainRef1) {
                    end.linkTo(horizontalChainRef2.start)
                },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // A fresh action is created on every composition and runs only once that composition is
        // applied, so it reads the constraints built above and not a half-built scope.
        SideEffect(
            ListConstraintHelperAction(scope, start, end, channel)
        )
    }
}
