package app.ui.compose

import androidx.compose.runtime.d0_2

/** A button's tap in FontSizeContent kind 1: clears the state that shows it, then runs action; kind only tags the site. */
class StateActionLambda(
    private val state: d0_2<Any?>,
    private val action: () -> Unit,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        state.value = false
        action()
    }
}
