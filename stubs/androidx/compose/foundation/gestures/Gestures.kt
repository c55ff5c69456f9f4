// Stands in for Jetpack Compose (foundation gestures): drag states and handlers kept on the modifier; no pointer input arrives.
@file:Suppress("UNCHECKED_CAST", "FunctionName", "ClassName", "unused", "UNUSED_PARAMETER")

package androidx.compose.foundation.gestures

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.s_2
import kotlinx.coroutines.CoroutineScope

enum class Orientation { Vertical, Horizontal }

interface DraggableState {
    fun dispatchRawDelta(delta: Float)
}

/** Hands each drag delta to its callback. */
class DeltaDraggableState(private val onDelta: (Float) -> Unit) : DraggableState {
    override fun dispatchRawDelta(delta: Float) = onDelta(delta)
}

fun rememberDraggableState(onDelta: (Float) -> Unit): DraggableState = remember { DeltaDraggableState(onDelta) }

/** The drag handlers kept on the modifier. */
data class DraggableElement(
    val state: DraggableState,
    val orientation: Orientation,
    val enabled: Boolean,
    val onDragStopped: Any?,
) : Modifier.Element

fun s_2.draggable(
    state: DraggableState,
    orientation: Orientation,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    startDragImmediately: Boolean = false,
    onDragStarted: suspend CoroutineScope.(startedPosition: Any?) -> Unit = {},
    onDragStopped: suspend CoroutineScope.(velocity: Float) -> Unit = {},
    reverseDirection: Boolean = false,
): Modifier = z(DraggableElement(state, orientation, enabled, onDragStopped))

/** R8 name of DraggableKt: [a] draggable, [b] rememberDraggableState. */
object N_2 {
    @JvmStatic fun a(
        modifier: s_2, state: DraggableState, orientation: Orientation, enabled: Boolean, interactionSource: Any?,
        startDragImmediately: Boolean, onDragStopped: Any?, reverseDirection: Boolean, mask: Int,
    ): Modifier = modifier.z(DraggableElement(state, orientation, enabled, onDragStopped))

    @JvmStatic fun b(onDelta: Function<*>, composer: j_2, changed: Int): DraggableState =
        (composer as n_2).remember(emptyArray()) { DeltaDraggableState { (onDelta as Function1<Any?, Any?>).invoke(it) } }
}

/** R8 name of ScrollScope. */
interface e0_2 {
    fun scrollBy(pixels: Float): Float = pixels
}
