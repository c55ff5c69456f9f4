// Stands in for Jetpack Compose (runtime): remember, effects, coroutine scopes, flows and composition locals, on real values.
@file:Suppress("UNCHECKED_CAST", "FunctionName", "ClassName", "unused")

package androidx.compose.runtime

import android.content.Context
import android.view.View
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

fun <T> remember(calculation: () -> T): T = currentComposer.remember(emptyArray(), calculation)
fun <T> remember(key1: Any?, calculation: () -> T): T = currentComposer.remember(arrayOf(key1), calculation)
fun <T> remember(key1: Any?, key2: Any?, calculation: () -> T): T =
    currentComposer.remember(arrayOf(key1, key2), calculation)

fun <T> remember(key1: Any?, key2: Any?, key3: Any?, calculation: () -> T): T =
    currentComposer.remember(arrayOf(key1, key2, key3), calculation)

fun <T> remember(vararg keys: Any?, calculation: () -> T): T = currentComposer.remember(keys, calculation)

/** The coroutine scope of one composition, cancelled when the composition is disposed. */
internal fun n_2.coroutineScope(context: CoroutineContext = EmptyCoroutineContext): CoroutineScope {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main + context)
    disposables.add { scope.cancel() }
    return scope
}

/** Runs a lowered suspend block (a Function2 of scope and continuation) inside a coroutine. */
internal suspend fun CoroutineScope.runSuspend(block: Function<*>): Any? =
    suspendCoroutineUninterceptedOrReturn { cont -> (block as Function2<Any?, Any?, Any?>).invoke(this, cont) }

/** Starts [block] when the keys first appear or change; the job before is cancelled. */
internal fun n_2.launchedEffect(keys: Array<out Any?>, block: Function<*>) {
    start(block.javaClass) // its slots in a group keyed by its block's code, as remember's are
    var changed = false
    for (key in keys) changed = g(key) or changed
    val old = J()
    end()
    if (!changed && old !== i_2.a) return
    (old as? Job)?.cancel()
    g0(coroutineScope().launch { runSuspend(block) })
}

fun LaunchedEffect(key1: Any?, block: suspend CoroutineScope.() -> Unit) =
    currentComposer.launchedEffect(arrayOf(key1), block as Function2<*, *, *>)

fun LaunchedEffect(key1: Any?, key2: Any?, block: suspend CoroutineScope.() -> Unit) =
    currentComposer.launchedEffect(arrayOf(key1, key2), block as Function2<*, *, *>)

fun LaunchedEffect(vararg keys: Any?, block: suspend CoroutineScope.() -> Unit) =
    currentComposer.launchedEffect(keys, block as Function2<*, *, *>)

fun SideEffect(effect: () -> Unit) = effect()

class DisposableEffectScope {
    inline fun onDispose(crossinline onDisposeEffect: () -> Unit): DisposableEffectResult =
        object : DisposableEffectResult {
            override fun dispose() = onDisposeEffect()
        }
}

interface DisposableEffectResult {
    fun dispose()
}

internal fun n_2.disposableEffect(keys: Array<out Any?>, effect: Function<*>) {
    start(effect.javaClass) // its slots in a group keyed by its effect's code, as remember's are
    var changed = false
    for (key in keys) changed = g(key) or changed
    val old = J()
    end()
    if (!changed && old !== i_2.a) return
    (old as? DisposableEffectResult)?.dispose()
    val result = (effect as Function1<Any?, Any?>).invoke(DisposableEffectScope()) as? DisposableEffectResult
    g0(result)
    if (result != null) disposables.add { result.dispose() }
}

fun DisposableEffect(key1: Any?, effect: DisposableEffectScope.() -> DisposableEffectResult) =
    currentComposer.disposableEffect(arrayOf(key1), effect)

fun rememberCoroutineScope(): CoroutineScope = currentComposer.let { c -> c.remember(emptyArray()) { c.coroutineScope() } }

/** Collects [flow] into a state for as long as the composition lives. */
internal fun <T> n_2.collect(flow: Flow<T>, initial: T, context: CoroutineContext): State<T> {
    val state = remember(emptyArray()) { mutableStateOf(initial) }
    val block: suspend CoroutineScope.() -> Unit = { flow.collect { state.value = it } }
    launchedEffect(arrayOf(flow, context), block as Function2<*, *, *>)
    return state
}

fun <T> StateFlow<T>.collectAsState(context: CoroutineContext = EmptyCoroutineContext): State<T> =
    currentComposer.collect(this, value, context)

fun <T : R, R> Flow<T>.collectAsState(initial: R, context: CoroutineContext = EmptyCoroutineContext): State<R> =
    currentComposer.collect(this, initial, context)

/** Counts state writes, so that [snapshotFlow] reads its block again after each. */
internal val stateWrites = MutableStateFlow(0L)

/** A flow of what [block] reads, sent again when a state was written and the value changed. */
fun <T> snapshotFlow(block: () -> T): Flow<T> = stateWrites.map { block() }.distinctUntilChanged()

/** A value that composable code reads from its composition: context, density, lifecycle owner... */
open class CompositionLocal<T>(internal val defaultValue: (l0_2) -> T) {
    val current: T
        @Composable get() = currentComposer.consume(this)

    fun valueIn(locals: l0_2): T = locals.get(this) as T
}

open class ProvidableCompositionLocal<T>(defaultValue: (l0_2) -> T) : CompositionLocal<T>(defaultValue)

fun <T> staticCompositionLocalOf(defaultFactory: () -> T): ProvidableCompositionLocal<T> =
    ProvidableCompositionLocal { defaultFactory() }

fun <T> compositionLocalOf(defaultFactory: () -> T): ProvidableCompositionLocal<T> =
    ProvidableCompositionLocal { defaultFactory() }

/** R8 name of the composition-local map: what the composition was started with, and the values read so far. */
class l0_2 @JvmOverloads constructor(@JvmField val context: Context? = null, @JvmField val view: View? = null) {
    private val values = HashMap<CompositionLocal<*>, Any?>()
    fun get(local: CompositionLocal<*>): Any? = values.getOrPut(local) { local.defaultValue(this) }
}
