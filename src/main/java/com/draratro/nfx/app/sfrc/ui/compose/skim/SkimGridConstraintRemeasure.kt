package com.draratro.nfx.app.sfrc.ui.compose.skim

import androidx.compose.runtime.d0_2
import androidx.constraintlayout.compose.n_2

// Flips the remeasure state and marks the constraint set dirty.
class SkimGridConstraintRemeasure(
    private val remeasureRequesterState: d0_2<Any?>,
    private val constraintSet: n_2
) : Function0<Unit> {
    override fun invoke() {
        // The state must hold a non-null Boolean or the cast throws. Each call flips it, so
        // readers always see a change.
        this.remeasureRequesterState.value =
            (this.remeasureRequesterState.value as Boolean)
                .not()
        // The dirty flag is set after the flip; nothing here clears it.
        this.constraintSet.d = true
    }
}
