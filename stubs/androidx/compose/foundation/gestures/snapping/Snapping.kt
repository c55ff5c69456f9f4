// Stands in for Jetpack Compose (foundation snapping): the snapping contracts that project classes implement; no fling runs here.
@file:Suppress("ClassName", "unused", "UNUSED_PARAMETER")

package androidx.compose.foundation.gestures.snapping

import androidx.compose.foundation.gestures.e0_2

/** R8 name of the result of an approach animation. */
interface a_2

/** R8 name of the approach animation of a snap fling. */
interface b_2 {
    suspend fun g(scope: e0_2, offset: Float, velocity: Float, onRemainingDistanceUpdated: Function1<Float, Float>): a_2
}

/** R8 name of SnapLayoutInfoProvider. */
interface e_2 {
    fun c(velocity: Float, decayOffset: Float): Float
    fun d(velocity: Float): Float
}

/** R8 name of SnapPosition: [b] where an item snaps. */
interface g {
    fun b(layoutSize: Int, itemSize: Int, beforeContentPadding: Int, afterContentPadding: Int, itemIndex: Int, itemCount: Int): Int
}

/** The result of an approach that ended where it was asked to. */
data class SnapResult(val remainingOffset: Float, val velocity: Float) : a_2

/** R8 name of SnapFlingBehaviorKt: [a] the minimum fling velocity in dp, [c] approaches a target. */
object d_2 {
    @JvmField val a = 400f

    /** Consumes the whole offset at once: nothing animates here. */
    @JvmStatic suspend fun c(scope: e0_2, target: Float, velocity: Float, animation: Any?, spec: Any?, onRemaining: Function1<Float, Float>): a_2 {
        scope.scrollBy(target)
        onRemaining.invoke(0f)
        return SnapResult(0f, 0f)
    }
}
