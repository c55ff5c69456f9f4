/*
 * Composes one related-post list row into a constraint layout scope: a single-line title chained
 * before a bookmark button. The helpers hash is captured before the scope is reset and compared
 * after both children are placed. onHelpersChanged is scheduled only when the two values differ.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.read.ReadRelatedContent

class ListConstrainedHelpersContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val item: ReadRelatedContent,
    private val onBookmarkClickListener: (ReadRelatedContent) -> Unit,
    private val fontSize: FontSize,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writes the shared tracker on every run of this content, before any constraint is built
        // in the scope.
        contentTracker.value = Unit

        val previousHelperCount = scope.helpersHashCode

        // Resets the scope so the references below are created anew on each pass; the earlier hash
        // is already saved above.
        scope.reset()
        with(scope) {
            val (horizontalChainRef1, horizontalChainRef2) = createRefs()
            val isBookmark = item.isBookmark
            // The button's start links to the title's end, and the title's end links to the
            // button's start, so the pair forms a horizontal chain with the title first.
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

        // SideEffect defers the callback until this composition is applied. Example: recomposing
        // the same item with unchanged helpers gives equal hashes, so no callback is scheduled.
        if (scope.helpersHashCode != previousHelperCount) {
            SideEffect(onHelpersChanged)
        }
    }
}
