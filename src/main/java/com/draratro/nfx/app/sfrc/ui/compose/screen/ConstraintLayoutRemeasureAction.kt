/*
 * Each invoke flips the Boolean held in remeasureRequesterState and sets constraintSet.d to true.
 * The cast fails if the state holds anything but a Boolean.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

private class ConstraintLayoutRemeasureAction(
    private val remeasureRequesterState: androidx.compose.runtime.d0_2<Any>,
    private val constraintSet: androidx.constraintlayout.compose.n_2,
) : Function0<Unit> {
    override fun invoke() {
        remeasureRequesterState.value = !(remeasureRequesterState.value as Boolean)
        constraintSet.d = true
    }
}
