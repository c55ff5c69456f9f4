/*
 * Each call flips remeasureRequesterState, false to true or true to false, so the state always
 * changes, and sets constraintSet.d to true.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.n_2

class SameCategoryRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: n_2
) : () -> Unit {

    override fun invoke() {
        remeasureRequesterState.value =
            !remeasureRequesterState.value
        constraintSet.d = true
    }
}
