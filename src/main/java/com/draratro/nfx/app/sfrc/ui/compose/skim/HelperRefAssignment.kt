package com.draratro.nfx.app.sfrc.ui.compose.skim

import androidx.compose.runtime.d0_2
import androidx.constraintlayout.compose.H_2
import androidx.constraintlayout.compose.k_2
import kotlinx.coroutines.channels.Channel

// Side effect after the content: stores the new layout state in start and end,
// or sends it to the channel once both are set.
class HelperRefAssignment(
    private val scope: k_2,
    private val start: d0_2<Any?>,
    private val end: d0_2<Any?>,
    private val channel: Channel<Any?>
) : Function0<Unit> {
    override fun invoke() {
        val helper = H_2(scope.a.H_3())
        // Until both start and end hold a value, the new helper is stored in both rather than
        // sent. The channel only receives it on later passes.
        if (start.value == null || end.value == null) {
            start.value = helper
            // end takes start's value, so after the first pass both hold the same helper.
            end.value = start.value
        } else {
            channel.trySend(helper)
        }
    }
}
