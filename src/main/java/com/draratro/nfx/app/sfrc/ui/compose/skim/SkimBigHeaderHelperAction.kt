/*
 * Each call creates a new H_2 from the scope. When either state is null, both states are set to
 * that instance. Once both states are set, later instances go through the channel with trySend,
 * and the result of trySend is ignored.
 */
package com.draratro.nfx.app.sfrc.ui.compose.skim

import androidx.compose.runtime.d0_2
import androidx.constraintlayout.compose.H_2
import androidx.constraintlayout.compose.k_2
import kotlinx.coroutines.channels.Channel

class SkimBigHeaderHelperAction(
        private val scope: k_2,
        private val start: d0_2<Any?>,
        private val end: d0_2<Any?>,
        private val channel: Channel<Any?>
) : () -> Unit {
    override fun invoke() {
        val helper = (H_2(scope.a.H_3()))
        // Once both states hold a value, further helpers are sent through the channel.
        if (start.value != null) {
            if (end.value != null) {
                channel.trySend(helper)
                return
            }
        }
        start.value = (helper)
        end.value = (start.value)
    }
}
