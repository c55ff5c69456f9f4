/*
 * Tests the web ad view under Robolectric's WebView shadow. The page's "WebAd" JavaScript bridge
 * is taken from the shadow and called directly to play the ad page's part. The listener records
 * each callback as a line in events, so a test can check both the order and the content of the
 * calls. param builds a request for a given entity id with a fixed window id and width.
 */
package com.draratro.csx.ad.mobile.view

import android.app.Activity
import android.app.Application
import android.widget.FrameLayout
import com.draratro.csx.ad.mobile.common.AdProperty.ProgressType
import com.draratro.csx.ad.mobile.exception.AdException
import com.draratro.csx.ad.mobile.param.WebAdOnTappedParam
import com.draratro.csx.ad.mobile.param.WebAdViewParam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The CSX web ad: what it accepts, and how it turns the ad page's reports into listener calls. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebAdViewTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = ArrayList<String>()
    private val listener = object : WebAdView.WebAdViewListener {
        override fun onAdLoaded(width: Int, height: Int, impBound: Int, type: ProgressType) {
            events.add("loaded $type")
        }

        override fun onLoadAdError(type: ProgressType, errorMessage: String?) {
            events.add("error $type $errorMessage")
        }

        override fun onAdTapped(param: WebAdOnTappedParam?): Boolean {
            events.add("tapped ${param?.landingUrl}")
            return false
        }
    }

    /**
     * Inside apply, this is the param, so the qualified this is needed to reach the test's
     * listener.
     */
    private fun param(entityId: String) = WebAdViewParam().apply {
        setEntityId(entityId)
        setWindowId("ABCDE12345")
        setWidth(320)
        setListener(this@WebAdViewTest.listener)
    }

    @Test
    fun loadRequestsThePageAndReportsTheFirstResultOnly() {
        val view = WebAdView(activity, param("0123456789ABCDEF"))
        // As the ad loader does: the view sits in its frame before it loads.
        FrameLayout(activity).addView(view)
        view.loadAd()
        // The shadow records the last URL passed to loadUrl.
        assertEquals("https://csx.adserver.example/csx/csxwin/html/android.min.html", shadowOf(view).lastLoadedUrl)

        val page = shadowOf(view).getJavascriptInterface("WebAd") as WebAdJavaScriptInterface
        // The arguments are width, height, impression bound, the progress type as its ordinal, and
        // the secondary URL.
        page.loadFinished(320, 50, 50, ProgressType.LOAD_AD.ordinal, "")
        // Once a result is in, a second load result for the same request is dropped, but a resize
        // still reaches the listener.
        page.loadError("E1", ProgressType.LOAD_AD.ordinal)
        page.loadError("E2", ProgressType.RESIZE_AD.ordinal)

        // E1 never appears, because a LOAD_AD result had already been reported.
        assertEquals(listOf("loaded LOAD_AD", "error RESIZE_AD E2"), events)
    }

    @Test
    fun aLateLoadReportLeavesTheShownAdsSecondaryUrl() {
        val view = WebAdView(activity, param("0123456789ABCDEF"))
        FrameLayout(activity).addView(view)
        view.loadAd()
        val page = shadowOf(view).getJavascriptInterface("WebAd") as WebAdJavaScriptInterface
        page.loadFinished(320, 50, 50, ProgressType.LOAD_AD.ordinal, "https://second.example/")
        // A second load report for the ad on screen is dropped; a tap on it still has its URL.
        page.loadFinished(320, 50, 50, ProgressType.LOAD_AD.ordinal, "")
        // The second report's empty secondary URL did not replace the first one.
        assertEquals("https://second.example/", view.onTappedParam.secondaryUrl)
    }

    @Test
    fun aLandingUrlNamingTheAdServerOnlyInItsQueryIsATap() {
        val view = WebAdView(activity, param("0123456789ABCDEF"))
        FrameLayout(activity).addView(view)
        view.loadAd()
        (shadowOf(view).getJavascriptInterface("WebAd") as WebAdJavaScriptInterface)
            .loadFinished(320, 50, 50, ProgressType.LOAD_AD.ordinal, "")
        val url = "https://shop.example/item?from=csx.adserver.example"
        // Returning true means the view takes the navigation itself instead of letting the WebView
        // load it. The ad server's host appears here only in the query, and this still counts as a
        // tap.
        assertTrue(shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, url))
        assertEquals(listOf("loaded LOAD_AD", "tapped $url"), events)
    }

    @Test
    fun malformedEntityIdIsRefused() {
        // The same id in lower case is refused. The constructor throws before any listener call.
        val failure = runCatching { WebAdView(activity, param("0123456789abcdef")) }.exceptionOrNull()
        assertTrue(failure is AdException)
        assertTrue(events.isEmpty())
    }
}
