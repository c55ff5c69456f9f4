/*
 * Runs registrar.syncRegistration with the flag true and a given callback inside a coroutine, as a
 * two-argument suspend lambda that finishes with Unit. A label drives a two-step state machine: 0
 * means not yet started and 1 means the call has been made. If the call returns
 * COROUTINE_SUSPENDED, that marker is returned and the lambda is later resumed through
 * invokeSuspend, where label 1 takes the outcome from result. The value syncRegistration produces
 * is discarded either way.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.draratro.prc.sdk.push

import app.torretro.PushRegisterCallback
import app.torretro.PushRegistrar
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

internal class RegisterRequestSuspendLambda(
    private val registrar: PushRegistrar,
    private val request: PushRegisterCallback,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        RegisterRequestSuspendLambda(registrar, request, completion as Continuation<Any?>)

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val cont =
            RegisterRequestSuspendLambda(
                registrar,
                request,
                continuation as Continuation<Any?>
            )

        return cont.invokeSuspend(Result.success(Unit))
    }

    /**
     * Step counter: 0 before the call, 1 after it; every other value is rejected.
     */
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSingletons = COROUTINE_SUSPENDED
        val i = label
        val pushResult = if (i != 0) {
            // Any label other than 0 or 1 means the state machine was entered out of order.
            if (i != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }

            // Resumed path: a failure from the suspended call is rethrown here.
            result.getOrThrow()
        } else {
            result.getOrThrow()

            // Set before the call so that a later resume takes the label 1 branch instead of
            // calling again.
            label = 1

            registrar.syncRegistration(
                true,
                request,
                this,
            )
        }

        // Passing the marker up lets the caller suspend too; otherwise the work already finished
        // and Unit is returned.
        if (pushResult == coroutineSingletons) {
            return coroutineSingletons
        }

        return Unit
    }
}
