// Stands in for Jetpack Compose (runtime): the R8-named helpers that lowered composable code calls.
@file:Suppress("UNCHECKED_CAST", "FunctionName", "ClassName", "unused", "UNUSED_PARAMETER")

package androidx.compose.runtime

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** R8 name of the runtime's top-level functions (Updater, effects, state factories). */
object b_2 {
    /** Updater.set: there are no nodes to update. */
    @JvmStatic
    fun F(composer: j_2?, value: Any?, block: Function<*>?) {}

    /** updateChangedFlags */
    @JvmStatic
    fun J(flags: Int): Int = flags

    /** SideEffect */
    @JvmStatic
    fun h(effect: Function<*>, composer: j_2?) {
        effect.call()
    }

    /** mutableStateOf */
    @JvmStatic
    fun <T> z(value: T): d0_2<T> = SnapshotState(value, structuralEqualityPolicy())

    /** mutableStateOf with a policy */
    @JvmStatic
    fun <T> y(value: T, policy: SnapshotMutationPolicy<*>): d0_2<T> =
        SnapshotState(value, policy as SnapshotMutationPolicy<T>)

    /** mutableFloatStateOf */
    @JvmStatic
    fun v(value: Float): b0_2 = FloatSnapshotState(value)

    /** The coroutine scope of the composition (rememberCoroutineScope's body). */
    @JvmStatic
    fun m(context: CoroutineContext, composer: j_2): CoroutineScope = (composer as n_2).coroutineScope(context)

    /** LaunchedEffect with one key */
    @JvmStatic
    fun f(composer: j_2, key1: Any?, block: Function<*>) = (composer as n_2).launchedEffect(arrayOf(key1), block)

    /** LaunchedEffect with two keys */
    @JvmStatic
    fun g(key1: Any?, key2: Any?, block: Function<*>, composer: j_2) =
        (composer as n_2).launchedEffect(arrayOf(key1, key2), block)

    /** DisposableEffect */
    @JvmStatic
    fun d(key1: Any?, effect: Function<*>, composer: j_2) = (composer as n_2).disposableEffect(arrayOf(key1), effect)

    /** collectAsState */
    @JvmStatic
    fun k(flow: Flow<*>, initial: Any?, context: CoroutineContext?, composer: j_2, changed: Int, default: Int): d0_2<Any?> =
        (composer as n_2).collect(flow as Flow<Any?>, initial, context ?: kotlin.coroutines.EmptyCoroutineContext) as d0_2<Any?>

    /** snapshotFlow */
    @JvmStatic
    fun <T> G(block: Function0<T>): Flow<T> = snapshotFlow(block)
}

object RecomposeScopeImplKt {
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int = flags
}

/** Lets a composable lambda be called with the composer that runs it, whatever its arity. */
interface ComposableLambda :
    Function2<Any?, Any?, Any?>,
    Function3<Any?, Any?, Any?, Any?>,
    Function4<Any?, Any?, Any?, Any?, Any?>,
    Function5<Any?, Any?, Any?, Any?, Any?, Any?>,
    Function6<Any?, Any?, Any?, Any?, Any?, Any?, Any?>

/** Calls a function of whatever function type it was handed as, with [args]. */
fun Function<*>.call(vararg args: Any?): Any? = when (args.size) {
    0 -> (this as Function0<Any?>).invoke()
    1 -> (this as Function1<Any?, Any?>).invoke(args[0])
    2 -> (this as Function2<Any?, Any?, Any?>).invoke(args[0], args[1])
    3 -> (this as Function3<Any?, Any?, Any?, Any?>).invoke(args[0], args[1], args[2])
    4 -> (this as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(args[0], args[1], args[2], args[3])
    else -> (this as Function5<Any?, Any?, Any?, Any?, Any?, Any?>).invoke(args[0], args[1], args[2], args[3], args[4])
}
