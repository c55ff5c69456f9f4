// Stands in for Jetpack Compose (animation-core): easing and spring specs as values; nothing animates.
@file:Suppress("ClassName", "unused", "UNUSED_PARAMETER")

package androidx.compose.animation.core

/** R8 name of Easing: [b] transforms a fraction. */
interface v_2 {
    fun b(fraction: Float): Float
}

/** R8 name of FloatAnimationSpec. */
interface y_2

/** R8 name of the animations of a vector: [get] the spec for one dimension. */
interface n_2 {
    operator fun get(i: Int): y_2
}

/** R8 name of AnimationSpec. */
interface g

/** A spring spec, kept as its parameters. */
data class SpringSpec(val dampingRatio: Float, val stiffness: Float, val visibilityThreshold: Float?) : g, y_2

/** R8 name of AnimationSpecKt: [b] spring. */
object b_2 {
    @JvmStatic fun b(mask: Int, dampingRatio: Float, visibilityThreshold: Float?): SpringSpec =
        SpringSpec(if (mask and 1 != 0) 1f else dampingRatio, 1500f, visibilityThreshold)
}

/** R8 name of an arc segment of a keyframes curve. */
class o_2
