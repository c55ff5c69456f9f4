/*
 * Does nothing unless scrollToTop is true. Otherwise it launches work on coroutineScope and
 * returns without awaiting it: A_2.k(state, 1) then A_2.f(state) when state.d.a() is at least 5,
 * and A_2.f(state) alone below that.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import androidx.compose.foundation.lazy.grid.A_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun scrollToTopIfNeeded(scrollToTop: Boolean, state: A_2, coroutineScope: CoroutineScope) {
    if (scrollToTop) {
        if (state.d.a() >= 5) {
            coroutineScope.launch {
                A_2.k(state, 1)
                A_2.f(state)
            }
        } else {
            coroutineScope.launch { A_2.f(state) }
        }
    }
}
