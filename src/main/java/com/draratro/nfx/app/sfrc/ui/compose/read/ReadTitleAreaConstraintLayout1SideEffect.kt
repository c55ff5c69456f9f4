/*
 * Turns the scope's current constraints into a RawConstraintSet each time it runs. If either start
 * or end is null, both are reset to this set; otherwise the set goes out through trySend.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ReadTitleAreaConstraintLayout1SideEffect(
private val scope: ConstraintLayoutScope,
private val start: MutableState<ConstraintSet?>,
private val end: MutableState<ConstraintSet?>,
private val channel: Channel<ConstraintSet>,
) : () -> Unit {
override fun invoke() {
val constraintSet = RawConstraintSet(scope.a.H_3())
// The first snapshot becomes both start and end; later ones are sent for animation
if (start.value != null && end.value != null) {
// trySend never suspends, and the result of a failed send is ignored.
channel.trySend(constraintSet)
} else {
start.value = constraintSet
// end is read back from start, so both hold the same instance.
end.value = start.value
}
}
}
