package com.draratro.nfx.app.sfrc.ui.compose.weather

import androidx.compose.runtime.d0_2
import androidx.constraintlayout.compose.n_2
import kotlin.jvm.internal.Lambda

// Requests a remeasure by toggling the state and flags the constraint set
class WeatherTopConstraintContent3Remeasure(
        private val remeasureRequesterState: d0_2<Boolean>,
        private val constraintSet: n_2
) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Each call flips the flag, e.g. false to true and back on the next call. d is set to true
     * every time, even when the flag returns to its starting value.
     */
    override fun invoke() {
        val state = remeasureRequesterState
        state.value = state.value.not()
        constraintSet.d = true
    }
}
