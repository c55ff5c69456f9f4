package com.draratro.nfx.app.sfrc.ui.read

import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.draratro.nfx.app.sfrc.ui.compose.screen.ReadPostLinkLambda
import com.draratro.nfx.app.sfrc.ui.compose.screen.ShowReadTopImageAction
import com.draratro.nfx.app.sfrc.ui.image.PlayImageFragment
import com.draratro.nfx.app.sfrc.ui.main.MainScreen
import com.draratro.nfx.app.sfrc.ui.skim.NewsServers
import com.draratro.nfx.app.sfrc.ui.web.PlayWebFragment
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** What the article opens: its top image (on the news site) in the image viewer, its page in the in-app browser. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ArticleViewersTest {
    private val site = MockWebServer().apply { enqueue(MockResponse()); start() }
    private val servers = NewsServers.start(mapOf("/api/Users/public/Items/p1" to """{"code":0,"item_metadata":{"id":{"uid":"p1",
        "network_id":"rss","code":"c1"},"read":false,"deleted":false,"created":1,"updated":2,"contact":{"name":"Feed"},
        "favourite":false,"cannot_like":false,"likes":0,"dislikes_count":0,"shared_count":0,"view_count":0,"comments":0,
        "contents":[{"type":"title","value":"Headline"},{"type":"link","url":"https://news/p1"},{"type":"image","url":"${site.url("/p1.png")}","width":640,
        "height":360}],"ranking_view_count":0,"ranking_position":0,"ranking_position_diff":0}}"""),
        // The news list carries the article with the same top image as the article itself (each page of the list that lands
        // after the article's own load puts the list's copy in its place); this key is matched before the default page.
        cms = mapOf("/skim-post?" to """{"tag_id":"t1","template_id":"1","current_page":1,"total_page_size":1,"items":[{"index":0,"type":"post",
            "weight":1,"layout":"large","post":${NewsServers.union("p1", "Headline").replace(""""preview_url":"",""", """"preview_url":"${site.url("/p1.png")}",""")}}]}"""))

    @After
    fun stop() = (servers + site).forEach { it.shutdown() }

    /** The article's top image tapped opens the image viewer, which loads that image. */
    @Test
    fun theTopImageOpensTheImageViewer() {
        val activity = NewsServers.startMain()
        val read = ReadFragmentTest.open(activity).view as ComposeView
        (MainScreen.waitFor { ReadFragmentTest.remembered(read.compositionRoot!!).filterIsInstance<ShowReadTopImageAction>().firstOrNull() }).invoke()
        MainScreen.waitFor { MainScreen.screen(activity) as? PlayImageFragment }
        assertEquals("/p1.png", site.takeRequest(10, TimeUnit.SECONDS)?.path)
    }

    /** The title opens the article's page in the in-app browser; its toolbar reloads it, opens it outside and closes it. */
    @Test
    fun theTitleOpensThePageWhoseToolbarReloadsOpensOutsideAndCloses() {
        val activity = NewsServers.startMain()
        val read = ReadFragmentTest.open(activity).view as ComposeView
        MainScreen.waitFor { ReadFragmentTest.remembered(read.compositionRoot!!).filterIsInstance<ReadPostLinkLambda>().firstOrNull { it.action == 0 } }.invoke()
        val web = MainScreen.waitFor { MainScreen.screen(activity) as? PlayWebFragment }
        val view = shadowOf(web.binding.webView)
        val page = "https://news/p1"
        assertEquals(page, MainScreen.waitFor { view.lastLoadedUrl })
        view.performSuccessfulPageLoadClientCallbacks()
        assertEquals(View.GONE, web.binding.toolbarBinding.root.visibility)
        web.binding.footerBinding.menuButton.performClick()
        assertEquals(1, view.reloadInvocations)
        web.binding.footerBinding.homeButton.performClick()
        assertEquals(page, shadowOf(activity).nextStartedActivity.dataString)
        web.binding.footerBinding.refreshButton.performClick()
        MainScreen.waitFor { MainScreen.screen(activity) as? ReadFragment }
    }
}
