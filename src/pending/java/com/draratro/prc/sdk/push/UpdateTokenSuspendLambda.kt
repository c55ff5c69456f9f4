/*
 * Wraps a forced registrar.syncRegistration call, with the flag true and the given callback, in a
 * two-argument suspend lambda whose result is Unit. invoke creates a fresh instance tied to the
 * caller's continuation and starts it with a Unit result, and create does the same for the
 * coroutine machinery. The label records whether the call was already made. When syncRegistration
 * suspends, the COROUTINE_SUSPENDED marker is passed up and the later resume finishes through the
 * label 1 branch.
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

internal class UpdateTokenSuspendLambda(
    private val registrar: PushRegistrar,
    private val request: PushRegisterCallback,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        UpdateTokenSuspendLambda(registrar, request, completion as Continuation<Any?>)

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val cont = UpdateTokenSuspendLambda(
            registrar,
            request,
            continuation as Continuation<Any?>
        )

        return cont.invokeSuspend(Result.success(Unit))
    }

    /**
     * 0 means not yet started; 1 means syncRegistration has been called and the lambda is awaiting
     * its result.
     */
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSingletons = COROUTINE_SUSPENDED
        val i = label
        // With label 1, the value comes from the resume result rather than from a new call.
        val pushResult = if (i != 0) {
            if (i != 1) {
                // A label outside 0 and 1 means the state machine was entered out of order.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }

            result.getOrThrow()
        } else {
            result.getOrThrow()

            // Moved to 1 before calling, so a resume never repeats the registration.
            label = 1

            registrar.syncRegistration(
                true,
                request,
                this,
            )
        }

        // The marker goes up unchanged so the caller suspends too; a direct return means the call
        // already ended, and its value is dropped in favour of Unit.
        if (pushResult == coroutineSingletons) {
            return coroutineSingletons
        }

        return Unit
    }
}
