// Stands in for Jetpack Compose (material pull-refresh): the state keeps its callback; no pull gesture arrives, so only code may call it.
@file:Suppress("FunctionName", "unused", "UNUSED_PARAMETER")

package androidx.compose.material.pullrefresh

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.s_2
import androidx.compose.ui.with

@ExperimentalMaterialApi
class PullRefreshState(val refreshing: Boolean, private val onRefresh: () -> Unit) {
    /** What a completed pull does. */
    fun refresh() = onRefresh()
}

@ExperimentalMaterialApi
fun rememberPullRefreshState(refreshing: Boolean, onRefresh: () -> Unit, refreshThreshold: Float = 80f, refreshingOffset: Float = 56f) =
    remember(refreshing) { PullRefreshState(refreshing, onRefresh) }

@ExperimentalMaterialApi
fun s_2.pullRefresh(state: PullRefreshState, enabled: Boolean = true): Modifier = with("pullRefresh", state, enabled)

@ExperimentalMaterialApi
fun PullRefreshIndicator(
    refreshing: Boolean,
    state: PullRefreshState,
    modifier: s_2 = Modifier,
    backgroundColor: Color = Color.White,
    contentColor: Color = Color.Black,
    scale: Boolean = false,
) {}
