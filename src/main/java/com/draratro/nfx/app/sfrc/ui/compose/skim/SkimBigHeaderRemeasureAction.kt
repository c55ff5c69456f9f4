/*
 * Each call flips the Boolean state, so two calls restore its first value, and it sets d on the
 * constraint set to true.
 */
package com.draratro.nfx.app.sfrc.ui.compose.skim

import androidx.compose.runtime.d0_2
import androidx.constraintlayout.compose.n_2

class SkimBigHeaderRemeasureAction(
        private val remeasureRequesterState: d0_2<Boolean>,
        private val constraintSet: n_2
) : () -> Unit {
    override fun invoke() {
        with(remeasureRequesterState) { value = !value }
        constraintSet.d = true
    }
}
