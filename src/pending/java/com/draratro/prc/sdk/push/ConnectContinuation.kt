/*
 * Holds the resume state of a suspended PushHttpClient.connect call: the last result, a step label
 * and a saved argument. On resume it records the outcome and re-enters connect with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.draratro.prc.sdk.push

import app.torretro.PushHttpClient
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ConnectContinuation(
    private val client: PushHttpClient,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var result: Result<Any?> = Result.success(null)
    var label: Int = 0
    var connectArg: Any? = null

    /**
     * Setting the sign bit makes the label negative, so label 1 becomes -2147483647.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags the continuation as being resumed
        this.label = this.label or Integer.MIN_VALUE

        // Null goes in for all three leading arguments, and this object is passed as the
        // continuation.
        return client.connect(null, null, null, this)
    }
}
