/*
 * Toggles remeasureRequesterState so every call writes a different value that observers see as a
 * change, then sets constraintSet.d to true.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.compose.runtime.MutableState

class ReadTitleAreaConstraintLayout3(
private val remeasureRequesterState: MutableState<Boolean>,
private val constraintSet: androidx.constraintlayout.compose.n_2,
) : () -> Unit {
override fun invoke() {
val state = remeasureRequesterState
state.value = !state.value
constraintSet.d = true
}
}
