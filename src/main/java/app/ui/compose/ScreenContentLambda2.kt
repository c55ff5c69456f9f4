/*
 * Draws one of several screens inside a Compose content lambda; kind decides how the untyped
 * target and state are cast. Kind 0 draws a scrolling list of keyword rows with checkboxes and
 * writes each toggle back into the shared SnapshotStateList that KeywordShareAction later reads
 * when confirming. The other kinds pass a fragment's view model and a LazyGridState to a ranking,
 * all-news skim or skim screen renderer. If target and state don't match kind, a
 * ClassCastException is thrown during composition.
 */
package app.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.screen.RankingScreen
import com.draratro.nfx.app.sfrc.ui.compose.screen.ScreenRenderers
import com.draratro.nfx.app.sfrc.ui.compose.screen.RenderSkimScreen
import com.draratro.nfx.app.sfrc.ui.ranking.RankingFragment
import com.draratro.nfx.app.sfrc.ui.skim.SkimAllFragment
import com.draratro.nfx.app.sfrc.ui.skim.SkimFragment
import app.ui.helpers.AppUiUtils

/**
 * Composable contents: NG keyword check list (0), ranking screen (1), all-news skim screen (2)
 * and skim screen (any other kind).
 */
internal class ScreenContentLambda2(
    private val kind: Int,
    private val target: Any,
    private val state: Any?,
) : @Composable () -> Unit {
    /**
     * The warning for the unchecked generic cast to SnapshotStateList is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke() {
        when (kind) {
            0 -> {
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    val fontSize = target as FontSize
                    Text(stringResource(R.string.ng_keyword_heading), style = AppUiUtils.headlineTextStyle(fontSize))
                    val keywords = state as SnapshotStateList<NgKeywordSelectItem>
                    keywords.forEachIndexed { index, item ->
                        Row(
                            Modifier.fillMaxWidth().wrapContentHeight().clickable {
                                // The element is replaced with a copy instead of being mutated,
                                // and the write to the snapshot list triggers recomposition. item
                                // is the value captured during this composition, so the new flag
                                // is its opposite.
                                keywords[index] = item.copy(checked = !item.checked)
                            },
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The checkbox and the whole-row click write the same index, so
                            // tapping either one toggles the item.
                            Checkbox(checked = item.checked, onCheckedChange = {
                                keywords[index] = item.copy(checked = it)
                            })
                            Text(item.keyword, Modifier.padding(start = 16.dp), style = fontSize.getFontStyle())
                        }
                    }
                }
            }
            // The same fragment is passed to several parameters of the renderer, and the string
            // argument differs from the one used for the all-news screen.
            1 -> { val fragment = target as RankingFragment; RankingScreen(androidx.compose.ui.Modifier, fragment.viewModel, state as LazyGridState, "ranking", fragment, fragment, fragment, fragment, fragment) }
            2 -> { val fragment = target as SkimAllFragment; ScreenRenderers.SkimAllScreen(androidx.compose.ui.Modifier, fragment.viewModel, state as LazyGridState, "news", fragment, fragment, fragment, fragment) }
            else -> { val fragment = target as SkimFragment; val newsId = fragment.newsId; RenderSkimScreen(androidx.compose.ui.Modifier, fragment.viewModel, state as LazyGridState, newsId, fragment, fragment, fragment, null, null, fragment, fragment, fragment) }
        }
    }
}
