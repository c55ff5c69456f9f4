// Stands in for Jetpack Compose (lifecycle-runtime-compose): the lifecycle owner of the composition and flows collected as state.
@file:Suppress("UNCHECKED_CAST", "ClassName", "unused", "UNUSED_PARAMETER")

package androidx.lifecycle.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.collect
import androidx.compose.runtime.d0_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import kotlinx.coroutines.flow.StateFlow

/** The lifecycle owner of the view that runs the composition, else its context when that is one. */
val LocalLifecycleOwner = ProvidableCompositionLocal<LifecycleOwner?> {
    it.view?.findViewTreeLifecycleOwner() ?: it.context as? LifecycleOwner
}

/** R8 name of LifecycleResumeEffectScope. */
abstract class f(val lifecycle: Lifecycle)

class LifecycleResumeEffectScope(lifecycle: Lifecycle) : f(lifecycle)

/** R8 name of FlowExtKt. */
object a_2 {
    /** collectAsStateWithLifecycle of a StateFlow */
    @JvmStatic
    fun d(flow: StateFlow<*>, composer: j_2): d0_2<Any?> =
        (composer as n_2).collect(flow as StateFlow<Any?>, flow.value, kotlin.coroutines.EmptyCoroutineContext) as d0_2<Any?>
}

/**
 * Restart blocks that R8 placed in this package. The stand-in composes again from the root and never calls a
 * restart block, so these only keep what they were given.
 */
class b_2(vararg val values: Any?) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, flags: Any?): Any? = Unit
}

class c_2(vararg val values: Any?) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, flags: Any?): Any? = Unit
}
