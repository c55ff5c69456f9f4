/*
 * Flips a Boolean state, then sets the constraint set's d to true.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.compose.runtime.d0_2

class ReadMediaAdRemeasureAction(
    private val remeasureRequesterState: d0_2<Any?>,
    private val constraintSet: androidx.constraintlayout.compose.n_2
) : () -> Unit {
    override fun invoke() {
        // Example: false becomes true. A null or non-Boolean value makes the cast throw before d
        // is set.
        remeasureRequesterState.value = !(remeasureRequesterState.value as Boolean)
        constraintSet.d = true
    }
}
