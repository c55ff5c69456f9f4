/*
 * On each invoke, builds an H_2 from scope.a.H_3(). The result either seeds start and end or is
 * offered to channel.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

internal class ConstraintSetCaptureAction(
    private val scope: androidx.constraintlayout.compose.k_2,
    private val start: androidx.compose.runtime.d0_2<Any?>,
    private val end: androidx.compose.runtime.d0_2<Any?>,
    private val channel: kotlinx.coroutines.channels.Channel<Any?>,
) : Function0<Unit> {
    override fun invoke() {
        val constraintSet = androidx.constraintlayout.compose.H_2(scope.a.H_3())
        if (start.value == null || end.value == null) {
            start.value = constraintSet
            // After this assignment, start and end hold the same object. If only end was null,
            // start is overwritten too.
            end.value = start.value
        } else {
            // trySend does not suspend, and its result is not checked, so a send the channel
            // refuses loses that constraint set.
            channel.trySend(constraintSet)
        }
    }
}
