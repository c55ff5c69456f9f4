// Stands in for Jetpack Compose (animation): visibility changes apply at once; animation specs are kept as values and never run.
@file:Suppress("UNCHECKED_CAST", "ClassName", "unused", "UNUSED_PARAMETER")

package androidx.compose.animation

import androidx.compose.runtime.j_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.orEmpty
import androidx.compose.ui.s_2
import androidx.compose.ui.with

interface AnimatedVisibilityScope

object AnimatedVisibilityScopeInstance : AnimatedVisibilityScope

/** An enter or exit transition, kept by name. */
data class Transition(val name: String)

/** R8 name of EnterExitTransitionKt: [f] fadeIn, [g] fadeOut. */
object C_2 {
    @JvmStatic fun f(spec: Any?, initialAlpha: Float, mask: Int) = Transition("fadeIn")
    @JvmStatic fun g(spec: Any?, mask: Int) = Transition("fadeOut")
}

/** R8 name of AnimatedVisibilityKt: [d] AnimatedVisibility; the content runs while visible. */
object n_2 {
    @JvmStatic fun d(
        visible: Boolean, modifier: s_2?, enter: Any?, exit: Any?, label: String?, content: Function<*>, composer: j_2,
        changed: Int, default: Int,
    ) {
        if (visible) (content as Function3<Any?, Any?, Any?, Any?>).invoke(AnimatedVisibilityScopeInstance, composer, 0)
    }
}

/** R8 name of AnimationModifierKt: [a] animateContentSize. */
object q_2 {
    @JvmStatic fun a(modifier: s_2?): Modifier = modifier.orEmpty().with("animateContentSize")
}

/** R8 name of a transition class that only appears in a cast. */
class S_2
