// Stands in for Jetpack Compose (runtime saveable): remembered values; nothing is saved across process death here.
@file:Suppress("UNCHECKED_CAST", "ClassName", "unused", "UNUSED_PARAMETER")

package androidx.compose.runtime.saveable

import androidx.compose.runtime.call
import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2

/** R8 name of SaverScope. */
interface k_2 {
    fun canBeSaved(value: Any): Boolean = true
}

/** R8 name of Saver: [s] saves a value. */
interface i_2<Original, Saveable : Any> {
    fun k_2.s(value: Any?): Any?
}

/** R8 name of RememberSaveableKt. */
object a_2 {
    /** rememberSaveable: remembered for as long as the composition lives. */
    @JvmStatic
    fun d(inputs: Array<out Any?>, saver: Any?, key: String?, init: Function<*>, composer: j_2, changed: Int, default: Int): Any? =
        (composer as n_2).remember(inputs) { init.call() }
}
