/*
 * Suspends for as long as the collecting coroutine lives. Each change in the list's first-visible
 * index or offset becomes a handleListScroll call that toggles headerVisible.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlin.jvm.internal.Ref

/**
 * スクロール状態を監視してヘッダーの表示/非表示を制御する
 */
internal suspend fun observeListScroll(
    listState: LazyListState,
    headerVisible: MutableState<Boolean>,
) {
    // Starting the baseline at the current position makes the flow's first emitted pair classify
    // as NONE.
    val prevFirstVisibleItemIndex = Ref.IntRef().apply { element = listState.firstVisibleItemIndex }
    val prevFirstVisibleItemScrollOffset = Ref.IntRef().apply {
        element = listState.firstVisibleItemScrollOffset
    }

    snapshotFlow {
        // スクロール情報の変化を監視
        listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset
    }.collect { newIndex ->
        handleListScroll(newIndex, prevFirstVisibleItemIndex, prevFirstVisibleItemScrollOffset, headerVisible)
    }
}
