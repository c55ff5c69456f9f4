/*
 * Carries the state of a suspended syncRegistration call that uses the flag false and no callback.
 * Its fields hold four untyped slots, a force flag, a label and the last result. Resuming records
 * the result and re-enters syncRegistration with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.draratro.prc.sdk.push

import app.torretro.PushRegistrar
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class RegisterToPRCContinuation(
    private val registrar: PushRegistrar,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    /**
     * The four slots and forceFlag are not read or written within this class.
     */
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var fourth: Any? = null
    var forceFlag: Boolean = false
    var label: Int = 0
    var result: Result<Any?> = Result.success(null)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags the continuation as being resumed
        this.label = this.label or Integer.MIN_VALUE

        // The arguments here are false and null, while the suspend lambdas pass true and a
        // callback.
        return registrar.syncRegistration(false, null, this)
    }
}
