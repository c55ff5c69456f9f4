package com.draratro.nfx.app.sfrc.ui.compose.weather

import androidx.compose.runtime.d0_2
import androidx.constraintlayout.compose.H_2
import androidx.constraintlayout.compose.k_2
import kotlin.jvm.internal.Lambda

class WeatherTopConstraintContent6Click(
    private val scope: k_2,
    private val start: d0_2<Any?>,
    private val end: d0_2<Any?>,
    private val channel: kotlinx.coroutines.channels.Channel<Any?>
) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Sends the new constraint set once start and end are set; otherwise stores it as both.
     */
    override fun invoke() {
        val newState = H_2(scope.a.H_3())
        // Sending needs both values to be non-null. If either is null, both are overwritten, and
        // end then holds the same instance as start.
        if (start.value != null && end.value != null) {
            channel.trySend(newState)
        } else {
            start.value = newState
            end.value = start.value
        }
    }
}
