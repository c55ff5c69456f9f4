package app.torretro

import com.draratro.prc.sdk.push.PushDeviceRegisterResult
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * How a push registration request's answer becomes its result: a 2xx answer succeeds, 404 means
 * the token is not registered, another status is a server error and no answer a network error.
 */
class PushHttpClientTest {
    private val server = MockWebServer()
    private val body = """{"device_token":"token-1"}"""

    private suspend fun post(): PushResult {
        val connection = server.url("/register/nprc/app/gcm").toUrl().openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        return PushHttpClient().post(connection, body, Dispatchers.IO)
    }

    @Test
    fun answersBecomeRegisterResults() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(201).setBody("registered"))
        server.enqueue(MockResponse().setResponseCode(404))
        server.enqueue(MockResponse().setResponseCode(503))

        assertEquals("registered", (post() as PushSuccessResult).body)
        assertEquals(body, server.takeRequest().body.readUtf8())
        assertEquals(PushDeviceRegisterResult.NOT_REGISTERED_ERROR, (post() as PushErrorResult).code)
        assertEquals(PushDeviceRegisterResult.SERVER_ERROR, (post() as PushErrorResult).code)

        server.shutdown()
        assertEquals(PushDeviceRegisterResult.NETWORK_ERROR, (post() as PushErrorResult).code)
    }
}
