/*
 * Callback that builds a fresh H_2 from scope.a.H_3() on each call, stores it in start and end
 * while either is null, and otherwise sends it to channel.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.H_2
import androidx.constraintlayout.compose.k_2
import kotlinx.coroutines.channels.Channel

class SameCategoryConstraintAction(
    private val scope: k_2,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val channel: Channel<H_2>
) : () -> Unit {
    override fun invoke() {
        val barrier = H_2(scope.a.H_3())
        if (start.value == null || end.value == null) {
            // the first constraint set is used for both start and end
            start.value = barrier
            end.value = start.value
        } else {
            // trySend never suspends; if channel cannot accept right now, this H_2 is not
            // delivered.
            channel.trySend(barrier)
        }
    }
}
