/*
 * On invoke, builds an H_2 from scope. While start or end is null the new value becomes both;
 * otherwise it is offered to channel with trySend, which does not suspend.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.compose.runtime.d0_2
import androidx.constraintlayout.compose.H_2
import androidx.constraintlayout.compose.k_2
import kotlinx.coroutines.channels.Channel

class ReadRecommendHelperStartLambda(
    private val scope: k_2,
    private val start: d0_2<Any?>,
    private val end: d0_2<Any?>,
    private val channel: Channel<H_2>,
) :
    Function0<Unit> {
    override fun invoke() {
        val helper = H_2(scope.a.H_3())
        if (start.value == null || end.value == null) {
            start.value = helper
            end.value = start.value
        } else {
            channel.trySend(helper)
        }
    }
}
