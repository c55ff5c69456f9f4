/*
 * Observes a value built from the grid state through snapshotFlow, drops consecutive equal values,
 * and passes each change to a RankingPositionCollector for the fragment, suspending until the
 * caller's coroutine is cancelled.
 */
package com.draratro.nfx.app.sfrc.ui.ranking

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.snapshotFlow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun collectGridPosition(
    state: LazyGridState,
    scope: CoroutineScope,
    fragment: RankingFragment
) {
    snapshotFlow(GridFirstItemPosition(state, scope))
        .distinctUntilChanged()
        .collect(RankingPositionCollector(fragment))
}
