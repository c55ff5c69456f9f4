/*
 * Performs one blocking HTTP exchange on a prepared HttpURLConnection, as a two-argument suspend
 * lambda that yields a PushResult. invoke and create both build a fresh instance bound to the
 * given continuation, and invoke runs its body at once with a Unit result. The body has no
 * suspension point, so its PushResult is returned directly. An exception from connecting, writing
 * or reading the status is not caught here and reaches the caller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.draratro.prc.sdk.push

import app.torretro.PushErrorResult
import app.torretro.PushResult
import app.torretro.PushSuccessResult
import kotlinx.coroutines.CoroutineScope
import java.net.HttpURLConnection
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

internal class ConnectRequestLambda(
    private val connection: HttpURLConnection,
    private val body: String?,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<PushResult>, Any?> {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        ConnectRequestLambda(connection, body, completion as Continuation<Any?>)

    override fun invoke(scope: CoroutineScope, continuation: Continuation<PushResult>): Any? {
        val cont = ConnectRequestLambda(connection, body, continuation as Continuation<Any?>)

        return cont.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows a failure handed in, so no network I/O starts in that case.
        result.getOrThrow()

        connection.connect()

        // Only a POST with a non-null body writes anything; other methods and a null body send no
        // payload.
        if (connection.requestMethod == "POST" && body != null) {
            // use closes the output stream after the write, even when the write throws.
            connection.outputStream.use {
                it.write(body.toByteArray())
            }
        }

        val responseCode = connection.responseCode

        // Only exactly 200 counts as success, so a 204 yields SERVER_ERROR with the message
        // "Server error! Status code: 204".
        if (responseCode != 200) {
            return PushErrorResult(
                PushDeviceRegisterResult.SERVER_ERROR,
                "Server error! Status code: $responseCode"
            )
        }

        return PushSuccessResult
    }
}
