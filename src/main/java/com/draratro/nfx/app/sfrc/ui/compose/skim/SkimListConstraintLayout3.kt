/*
 * Each call flips the boolean state and sets d to true, so two calls restore the flag (false →
 * true → false); d is never reset here.
 */
package com.draratro.nfx.app.sfrc.ui.compose.skim

import androidx.compose.runtime.d0_2
import androidx.constraintlayout.compose.n_2

class SkimListConstraintLayout3(
    private val remeasureRequesterState: d0_2<Boolean>,
    private val constraintSet: n_2
) : Function0<Unit> {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.d = true
    }
}
