package app.torretro

import com.draratro.prc.sdk.push.PushDeviceRegisterResult
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Sends PRC requests and sorts their answers into results. */
class PushHttpClient {
    /**
     * Posts [body] on [connection] (on [dispatcher]). A 2xx answer succeeds, 404 means the token is
     * not registered, any other status is a server error, and a failed exchange a network error.
     */
    suspend fun post(connection: HttpURLConnection, body: String, dispatcher: CoroutineDispatcher): PushResult =
        withContext(dispatcher) {
            try {
                connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
                val status = connection.responseCode
                when {
                    status in 200..299 -> PushSuccessResult(connection.inputStream.bufferedReader().use { it.readText() })
                    status == HttpURLConnection.HTTP_NOT_FOUND -> PushErrorResult(PushDeviceRegisterResult.NOT_REGISTERED_ERROR)
                    else -> PushErrorResult(PushDeviceRegisterResult.SERVER_ERROR)
                }
            } catch (e: IOException) {
                PushErrorResult(PushDeviceRegisterResult.NETWORK_ERROR)
            } finally {
                connection.disconnect()
            }
        }
}
