/*
 * Classifies each scroll step as up, down or none by comparing the new first-visible index and
 * offset with the stored pair. It shows the header on upward steps and hides it on downward ones,
 * then saves the new pair as the next baseline.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal fun handleListScroll(
    newIndex: Pair<Int, Int>,
    prevFirstVisibleItemIndex: Ref.IntRef,
    prevFirstVisibleItemScrollOffset: Ref.IntRef,
    headerVisible: MutableState<Boolean>,
) {
    val newFirstVisibleItemIndex = newIndex.first
    val newFirstVisibleItemScrollOffset = newIndex.second
    // The index decides first and the offset only breaks ties. For example, (3, 120) to (3, 80) is
    // UP, while (2, 500) to (3, 0) is DOWN.
    val direction = when {
        newFirstVisibleItemIndex > prevFirstVisibleItemIndex.element -> ScrollDirection.DOWN
        newFirstVisibleItemIndex < prevFirstVisibleItemIndex.element -> ScrollDirection.UP
        newFirstVisibleItemScrollOffset > prevFirstVisibleItemScrollOffset.element -> ScrollDirection.DOWN
        newFirstVisibleItemScrollOffset < prevFirstVisibleItemScrollOffset.element -> ScrollDirection.UP
        else -> ScrollDirection.NONE
    }
    // NONE leaves the header as it was, but the baseline below is still updated.
    if (direction != ScrollDirection.NONE) {
        headerVisible.value = direction == ScrollDirection.UP
    }
    prevFirstVisibleItemIndex.element = newFirstVisibleItemIndex
    prevFirstVisibleItemScrollOffset.element = newFirstVisibleItemScrollOffset
}

internal enum class ScrollDirection { UP, DOWN, NONE }
