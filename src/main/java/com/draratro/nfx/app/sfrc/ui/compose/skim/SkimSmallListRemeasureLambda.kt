package com.draratro.nfx.app.sfrc.ui.compose.skim

import androidx.compose.runtime.d0_2
import androidx.constraintlayout.compose.n_2

/**
 * Flips the remeasure request state and marks the constraint set as changed.
 */
class SkimSmallListRemeasureLambda(
    val remeasureRequesterState: d0_2<Any?>,
    val constraintSet: n_2,
) : () -> Unit {
    override fun invoke() {
        // The state must hold a non-null Boolean, or the cast throws.
        remeasureRequesterState.value = !(remeasureRequesterState.value as Boolean)
        // Set on every call, whatever the toggled value is.
        constraintSet.d = true
    }
}
