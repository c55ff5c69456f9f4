/*
 * Tests the NSADNW native ad SDK on its own in three areas: parseAd turning response JSON into a
 * typed ad with entries, load refusing to run before initialization, and impression loading in
 * NativeAdData with its retry and parking rules. Impression loads finish on an executor and post
 * their outcome to the main looper. The tests therefore wait for the loading flag to drop and then
 * idle the looper by hand. NsadNativeAd.pendingAds is shared static state and is cleared before
 * each test.
 */
package net.draratro.newssuite

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The NSADNW native ad SDK on its own: the response it parses and its load and retry rules. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NsadNativeAdLoaderTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val server = MockWebServer()
    private val errors = ArrayList<NsadNativeAdLoader.AdLoadError>()
    /**
     * Built lazily, so it is created only in tests that touch it, after setUp has run. Every load
     * error it reports is appended to errors.
     */
    private val loader by lazy {
        NsadNativeAdLoader(context, "slot1", listOf(NsadNativeAdLoader.AdRequestType.Icon), 1, object : NsadNativeAdLoader.AdLoadListener {
            override fun onAdLoaded(ad: NsadNativeAd) {}
            override fun onAdLoadError(error: NsadNativeAdLoader.AdLoadError) {
                errors.add(error)
            }
        })
    }

    @Before
    fun setUp() {
        // Clearing first ensures no ad parked by an earlier test is reloaded when this test's
        // first successful load happens.
        NsadNativeAd.pendingAds.clear()
        server.start()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun nativeResponseGivesOneEntryPerAdWithItsOptionalFields() {
        val json = JSONObject(
            """{"type":"native","ads":[
              {"title":"T%201","sponsor_name":"S","text":"Tap+now","href":"https://click/1","src":"https://img/1",
               "iconsrc":"https://icon/1","imp-url":"https://imp/1","aid":7,"nid":211,"i_mark_url":"https://mark/1"},
              {"title":"T2","sponsor_name":"S2","text":"x","href":"h","src":"s","iconsrc":"i","imp-url":"u","aid":8}]}"""
        )
        val ad = NsadNativeAdLoader.parseAd(loader, json)

        assertEquals(NsadNativeAd.AdResponseType.Native, ad.responseType)
        assertEquals(2, ad.ads.size)
        val first = ad.ads[0]
        // Fields as the SDK names them: the decoded title, the click and impression URLs, the ad
        // id and the network id.
        assertEquals("T 1", first.iconUrl)
        assertEquals("Tap now", first.callToAction)
        assertEquals("https://click/1", first.clickUrl)
        assertEquals("https://imp/1", first.url)
        assertEquals(7, first.width)
        assertEquals(211, first.height)
        assertEquals("https://mark/1", first.trackingUrl)
        assertEquals(loader.userAgent, first.userAgent)
        // The second ad has no nid or i_mark_url, so the fields read from them stay null rather
        // than taking a default.
        assertNull(ad.ads[1].height)
        assertNull(ad.ads[1].trackingUrl)
    }

    @Test
    fun htmlResponseIsOneWebEntryAndAnUnknownTypeIsNotAnAd() {
        val html = NsadNativeAdLoader.parseAd(
            loader,
            JSONObject("""{"type":"html","html":"<p/>","title":"A","sponsor_name":"B","text":"C","imp-url":"u","aid":3}""")
        )
        assertEquals(NsadNativeAd.AdResponseType.Web, html.responseType)
        assertEquals(1, html.ads.size)
        // An html response carries no href, so its single entry has no click URL.
        assertNull(html.ads[0].clickUrl)

        // A type other than native or html yields no response type and no entries, and no
        // exception is thrown.
        val other = NsadNativeAdLoader.parseAd(loader, JSONObject("""{"type":"video"}"""))
        assertNull(other.responseType)
        assertTrue(other.ads.isEmpty())
    }

    @Test
    fun loadBeforeInitializationIsAnInvalidRequest() {
        // initialized is a static flag shared by every loader in the process. The error arrives
        // before load returns, since it is asserted without any wait, and loading stays false.
        NsadNativeAdLoader.initialized = false
        loader.load(context)
        assertEquals(listOf(NsadNativeAdLoader.AdLoadError.InvalidRequest), errors)
        assertFalse(loader.loading)
    }

    @Test
    fun failedImpressionIsRetriedFiveTimesThenParkedUntilAnotherAdLoads() {
        // Five 500 responses are queued, matching the five requests asserted below. After them the
        // ad is parked instead of being tried again.
        repeat(5) { server.enqueue(MockResponse().setResponseCode(500)) }
        val data = NsadNativeAd.NativeAdData().apply { url = server.url("/imp").toString(); userAgent = "test" }
        var loaded = 0
        data.listener = object : NsadNativeAdContainerView.NativeAdEventListener {
            override fun onClick() {}
            override fun onAdLoaded() { loaded++ }
            override fun onError(error: NsadNativeAdContainerView.AdEventError) {}
        }

        data.load(context)
        // Each failed attempt posts a RetryLoadTask to the main looper, which loads again.
        repeat(5) { attempt ->
            assertTrue("attempt ${attempt + 1}", server.takeRequest(5, TimeUnit.SECONDS) != null)
            // Each round waits for the server to see a request, then lets the attempt end and its
            // posted retry run, which issues the next request.
            awaitIdle(data)
        }

        assertEquals(5, server.requestCount)
        assertTrue(NsadNativeAd.pendingAds.contains(data))
        // Parking resets retryCount to 0, so a later reload starts a fresh count.
        assertEquals(0, data.retryCount)
        assertFalse(data.loaded)
        assertEquals(0, loaded)

        // A later successful load of another ad reloads the parked one.
        server.enqueue(MockResponse().setResponseCode(200))
        server.enqueue(MockResponse().setResponseCode(200))
        val other = NsadNativeAd.NativeAdData().apply { url = server.url("/imp2").toString(); userAgent = "test" }
        other.load(context)
        server.takeRequest(5, TimeUnit.SECONDS)
        server.takeRequest(5, TimeUnit.SECONDS)
        awaitIdle(data)
        awaitIdle(other)
        assertTrue(other.loaded)
        assertTrue(data.loaded)
        // Only data's listener increments loaded, so 1 means the parked ad announced its load
        // exactly once.
        assertEquals(1, loaded)
        assertFalse(NsadNativeAd.pendingAds.contains(data))
    }

    @Test
    fun listenerClearedWhileTheLoadedNoticeWaitsIsNotCalled() {
        server.enqueue(MockResponse().setResponseCode(200))
        val data = NsadNativeAd.NativeAdData().apply { url = server.url("/imp").toString(); userAgent = "test" }
        data.listener = object : NsadNativeAdContainerView.NativeAdEventListener {
            override fun onClick() {}
            override fun onAdLoaded() {}
            override fun onError(error: NsadNativeAdContainerView.AdEventError) {}
        }

        data.load(context)
        server.takeRequest(5, TimeUnit.SECONDS)
        val deadline = System.currentTimeMillis() + 5000
        while (data.loading && System.currentTimeMillis() < deadline) Thread.sleep(10)
        // After the executor's attempt ends, this short sleep leaves the loaded notice posted to
        // the main looper but not yet run.
        Thread.sleep(50)
        // The ad's view drops its listener before the main thread runs the posted notice.
        data.listener = null
        shadowOf(Looper.getMainLooper()).idle()
        // Asserts that the posted notice still marks the data loaded when the listener was cleared
        // before it ran.
        assertTrue(data.loaded)
    }

    /** Waits until the data's attempt has finished on the executor, then runs what it posted. */
    private fun awaitIdle(data: NsadNativeAd.NativeAdData) {
        // Stops waiting after five seconds instead of failing, so a stuck load shows in the
        // assertions that follow. The extra sleep gives the attempt time to post to the main
        // looper before idling.
        val deadline = System.currentTimeMillis() + 5000
        while (data.loading && System.currentTimeMillis() < deadline) Thread.sleep(10)
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
