/*
 * Converts the scope's current container object into a raw constraint set. It then routes that set
 * into the start and end states or into the channel.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class GridConstraintHelperAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val channel: Channel<ConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        // The container is written to text and parsed into a new JSONObject, so the set holds the
        // constraints as they were at this call.
        val horizontalChainRef = RawConstraintSet(
            org.json.JSONObject(scope.containerObject.toString())
        )
        // The first constraint set seeds both states; later ones are sent through the channel.
        if (start.value == null || end.value == null) {
            start.value = horizontalChainRef
            end.value = start.value
        } else {
            // trySend does not suspend, and if the channel cannot take the set, it is not
            // delivered. Example: the first call leaves start and end both at set A; the second
            // sends set B and leaves both at A.
            channel.trySend(horizontalChainRef)
        }
    }
}
