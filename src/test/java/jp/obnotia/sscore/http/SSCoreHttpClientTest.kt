/*
 * Exercises the client from HttpClientFactory and the SSCoreHttpAggregation wrapper against a
 * MockWebServer started per test instance. Every request comes from get, a GET to a server path
 * built with the same fixed arguments. The client answers with a future of RequestResult, while
 * the aggregation reports through a callback. The concurrency tests count callbacks with a latch
 * and read the server's request count to show whether requests were merged.
 */
package jp.obnotia.sscore.http

import debug.DebugInfo
import model.RequestResult
import model.ResponseData
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The ad SDK core's HTTP client against a local server: bodies, error statuses, aggregation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SSCoreHttpClientTest {
    private val server = MockWebServer().apply { start() }

    @After
    fun stop() = server.shutdown()

    private fun get(path: String) = HttpRequest(
        server.url(path).toUrl(), `SSCoreHttpRequest$Method`.GET, ResponseData.empty(), ResponseData.empty(), DebugInfo(5000), DebugInfo(5000)
    )

    @Test
    fun bodyOnSuccessAndStatusCodeOnError() {
        server.enqueue(MockResponse().setBody("{\"ad\":1}"))
        // Responses are served in order, so the first request gets the body and the second gets
        // the 503.
        server.enqueue(MockResponse().setResponseCode(503))
        val client = HttpClientFactory.create()

        val ok = client.request(get("/ad")).get(10, TimeUnit.SECONDS) as RequestResult
        assertTrue(ok.isSuccess)
        val response = ok.value as HttpResponse
        assertEquals(200, response.statusCode)
        assertEquals("{\"ad\":1}", String(response.body.get() as ByteArray))

        val failed = client.request(get("/ad")).get(10, TimeUnit.SECONDS) as RequestResult
        assertFalse(failed.isSuccess)
        assertEquals(SSCoreHttpException.Code.ERROR_STATUS_CODE, (failed.error as SSCoreHttpException).code)
    }

    @Test
    fun aggregationSendsOneRequestPerUrlInFlight() {
        // The 300 ms body delay keeps the first request in flight while the second is made. A
        // merged request then shows as a request count of 1, with both callbacks receiving the
        // same body.
        server.enqueue(MockResponse().setBody("once").setBodyDelay(300, TimeUnit.MILLISECONDS))
        val aggregation = SSCoreHttpAggregation(HttpClientFactory.create())
        val results = mutableListOf<RequestResult>()
        val done = CountDownLatch(2)
        // Callbacks may run on other threads, so the list is guarded and the latch waits for both.
        repeat(2) { aggregation.request(get("/same")) { synchronized(results) { results += it }; done.countDown() } }

        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertEquals(1, server.requestCount)
        assertTrue(results.all { it.isSuccess && String((it.value as HttpResponse).body.get() as ByteArray) == "once" })
    }

    @Test
    fun aggregationSendsARequestForAnotherUrlWhileOneIsInFlight() {
        // Responses go out in the order requests arrive, not by path. Collecting bodies in a set
        // means the test only checks that two separate requests were both answered.
        server.enqueue(MockResponse().setBody("first").setBodyDelay(300, TimeUnit.MILLISECONDS))
        server.enqueue(MockResponse().setBody("second"))
        val aggregation = SSCoreHttpAggregation(HttpClientFactory.create())
        val bodies = mutableSetOf<String>()
        val done = CountDownLatch(2)
        listOf("/a", "/b").forEach { path ->
            aggregation.request(get(path)) {
                synchronized(bodies) { if (it.isSuccess) bodies += String((it.value as HttpResponse).body.get() as ByteArray) }
                done.countDown()
            }
        }

        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertEquals(setOf("first", "second"), bodies)
    }
}
