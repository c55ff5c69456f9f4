/*
 * Each call builds an H_2 from scope.a.H_3() and either writes it into both state holders or sends
 * it on the channel.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.compose.runtime.d0_2
import androidx.constraintlayout.compose.H_2
import androidx.constraintlayout.compose.k_2
import kotlinx.coroutines.channels.Channel

class ReadMediaAdHelperAction(
    private val scope: k_2,
    private val start: d0_2<Any?>,
    private val end: d0_2<Any?>,
    private val channel: Channel<Any>
) : () -> Unit {
    override fun invoke() {
        val helper = H_2(scope.a.H_3())
        // Once both states hold a value, later updates go through the channel.
        if (start.value != null && end.value != null) {
            channel.trySend(helper)
        } else {
            start.value = helper
            // End is given what start reads back after the write, so both fill together. If only
            // one of them was non-null before, both are overwritten here.
            end.value = start.value
        }
    }
}
