package com.draratro.nfx.app.sfrc.ui.compose.screen

import androidx.compose.foundation.lazy.grid.A_2
import androidx.compose.runtime.b_2
import androidx.constraintlayout.compose.carousel.g
import kotlinx.coroutines.flow.i_2

internal suspend fun scrollToPositionIfValid(scrollToPosition: Int, state: A_2) {
    // A negative position returns at once, with no waiting.
    if (scrollToPosition < 0) return

    // Waits on two filtered snapshots of the grid state before jumping to the position.
    val firstStateFlow = b_2.G(GridScrollStateReader(state, 0))
    i_2.l(g(firstStateFlow, 1))
    val secondStateFlow = b_2.G(GridScrollStateReader(state, 1))
    i_2.l(g(secondStateFlow, 2))
    // Runs only after both waits above have returned, in order.
    A_2.j(state, scrollToPosition)
}
