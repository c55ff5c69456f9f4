/*
 * Watches the skim grid's LazyGridState for as long as the composition's effect runs. One child
 * coroutine writes each new first-visible index and offset into the view model's scrollPosition.
 * The main flow requests older data when the last item comes into view.
 */
package com.draratro.nfx.app.sfrc.ui.skim

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Forwards scroll changes of the skim grid to the fragment's view model.
 */
class SkimGridStateCollector(
    private val state: LazyGridState,
    private val fragment: SkimFragment,
) {
    suspend fun run() = coroutineScope {
        launch {
            snapshotFlow { Pair(state.firstVisibleItemIndex, state.firstVisibleItemScrollOffset) }
                .distinctUntilChanged()
                .collect { position ->
                    fragment.viewModel.scrollPosition.value = position
                }
        }

        // An empty grid counts as not reached. With 20 items, a last visible index of 19 gives
        // true; distinctUntilChanged fires the load once each time the end is reached, not on
        // every frame.
        snapshotFlow {
            val layoutInfo = state.layoutInfo
            layoutInfo.totalItemsCount > 0 &&
                layoutInfo.visibleItemsInfo.lastOrNull()?.index == layoutInfo.totalItemsCount - 1
        }
            .distinctUntilChanged()
            .collect { reached ->
                if (reached) {
                    fragment.viewModel.getOldDataFromRepository()
                }
            }
    }
}
