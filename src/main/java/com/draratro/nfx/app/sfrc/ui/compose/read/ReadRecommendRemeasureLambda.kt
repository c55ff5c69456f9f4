/*
 * Flips the Boolean held in remeasureRequesterState and sets the constraint set's d flag to true;
 * a non-Boolean value fails the cast.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.compose.runtime.d0_2
import androidx.constraintlayout.compose.n_2

class ReadRecommendRemeasureLambda(
    private val remeasureRequesterState: d0_2<Any?>,
    private val constraintSet: n_2,
) : Function0<Unit> {
    override fun invoke() {
        remeasureRequesterState.value = !(remeasureRequesterState.value as Boolean)
        constraintSet.d = true
    }
}
