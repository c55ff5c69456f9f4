// Stand-in for the R8 merge class kotlinx.coroutines.A_2: builders (launch, CoroutineScope, SupervisorJob, cancel) of kotlinx.coroutines.
package kotlinx.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import java.util.concurrent.Executor

object A_2 {
    /** launch$default: [context] and [start] may be null (their defaults). */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun z(
        scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?,
        block: Function2<CoroutineScope, Continuation<Unit>, Any?>, mask: Int
    ): Job = scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT,
        block as suspend CoroutineScope.() -> Unit)

    /** CoroutineScope(context). */
    @JvmStatic
    fun a(context: CoroutineContext): kotlinx.coroutines.internal.e_2 =
        kotlinx.coroutines.internal.e_2(if (context[Job] != null) context else context + Job())

    /** SupervisorJob(). */
    @JvmStatic
    fun b(): CompletableJob = SupervisorJob()

    /** CoroutineContext.cancel(cause). */
    @JvmStatic
    fun f(context: CoroutineContext, cause: CancellationException?) = context.cancel(cause)

    /** Executor.asCoroutineDispatcher(). */
    @JvmStatic
    fun n(executor: Executor): CoroutineDispatcher = executor.asCoroutineDispatcher()
}
