// Stands in for Jetpack Compose (runtime-livedata): observes a LiveData for as long as the composition lives.
@file:Suppress("UNCHECKED_CAST", "ClassName", "unused", "UNUSED_PARAMETER")

package androidx.compose.runtime.livedata

import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.d0_2
import androidx.compose.runtime.disposableEffect
import androidx.compose.runtime.j_2
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.n_2
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.LocalLifecycleOwner

internal fun <T> n_2.observe(liveData: LiveData<T>, initial: T): d0_2<T> {
    val state = remember(emptyArray()) { mutableStateOf(initial) } as d0_2<T>
    val owner = k(LocalLifecycleOwner) as androidx.lifecycle.LifecycleOwner?
    disposableEffect(arrayOf(liveData, owner), { scope: DisposableEffectScope ->
        val observer = Observer<T> { state.value = it }
        // With no lifecycle owner this stub observes forever until disposal, unlike Compose, where
        // reading an unprovided LocalLifecycleOwner throws.
        if (owner != null) liveData.observe(owner, observer) else liveData.observeForever(observer)
        scope.onDispose { liveData.removeObserver(observer) }
    })
    return state
}

fun <T> LiveData<T>.observeAsState(): State<T?> = currentComposer.observe(this as LiveData<T?>, value)
fun <R, T : R> LiveData<T>.observeAsState(initial: R): State<R> =
    currentComposer.observe(this as LiveData<R>, if (isInitialized) value as R else initial)

/** R8 name of LiveDataAdapterKt. */
object b_2 {
    /** observeAsState */
    @JvmStatic
    fun a(liveData: LiveData<*>, initial: Any?, composer: j_2, changed: Int): d0_2<Any?> =
        (composer as n_2).observe(liveData as LiveData<Any?>, if (liveData.isInitialized) liveData.value else initial)
}
