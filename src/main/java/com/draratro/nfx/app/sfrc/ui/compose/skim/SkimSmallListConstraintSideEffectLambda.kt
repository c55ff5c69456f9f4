package com.draratro.nfx.app.sfrc.ui.compose.skim

import androidx.compose.runtime.d0_2
import androidx.constraintlayout.compose.H_2
import androidx.constraintlayout.compose.k_2
import kotlinx.coroutines.channels.Channel

/**
 * Takes a copy of the scope's constraints; the first one initializes both states,
 * later ones are sent to the channel.
 */
class SkimSmallListConstraintSideEffectLambda(
    val scope: k_2,
    val start: d0_2<H_2?>,
    val end: d0_2<H_2?>,
    val channel: Channel<H_2>,
) : () -> Unit {
    override fun invoke() {
        val constraintSet = H_2(scope.a.H_3())
        // Sends only when both states are set; if either is null, both are overwritten.
        if (start.value != null && end.value != null) {
            channel.trySend(constraintSet)
        } else {
            start.value = constraintSet
            // After the first call, start and end hold the same instance.
            end.value = start.value
        }
    }
}
