package com.draratro.nfx.app.sfrc.ui.skim

import androidx.compose.ui.platform.ComposeView
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.ui.category.CategoryFragment
import com.draratro.nfx.app.sfrc.ui.category.CategoryPagerAdapter
import com.draratro.nfx.app.sfrc.ui.main.MainScreen
import com.draratro.nfx.app.sfrc.ui.read.ReadFragment
import com.draratro.nfx.app.sfrc.ui.web.TabWebFragment
import dagger.hilt.EntryPoints
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The news server's tab and the CMS's posts of the tab, as the app's URL settings reach them. */
object NewsServers {
    private fun tag(id: String) = """{"id":"$id","name":"Name $id","position":0,"template":1,"items_from":"scp","position_editable":true,
        "hideable":true,"reset_item":false,"show_initial":true}"""

    private fun post(id: String, title: String) = """{"index":0,"type":"post","weight":1,"layout":"large","post":${union(id, title)}}"""

    /** A CMS post as its lists carry it. */
    fun union(id: String, title: String) = """{"id":1,"created_at":"",
        "updated_at":"","published_at":"","created_by":0,"updated_by":0,"raw_post":{"id":"1","post_id":"$id","title":"$title",
        "url":"https://news/$id","feed_id":"f1","feed_name":"Feed","language":"en","description_text":"The body","description_html":"The body",
        "createdDate":"1700000000000","updateDate":"1700000000000","preview_url":"","preview_height":0,"preview_width":0,
        "subcategories_json":[],"advertisements_json":[]}}"""

    fun start(extra: Map<String, String> = emptyMap(), cms: Map<String, String> = emptyMap(), tags: List<String> = listOf("t1")): List<MockWebServer> {
        val app = start.Device.start()
        return listOf(
            MainScreen.serve(app.getString(R.string.privacy_policy_url) + app.getString(R.string.scp_api_path), extra + mapOf(
                "/api/Users/public/Tags" to """{"code":0,"tags":[${tags.joinToString { tag(it) }}]}""",
                "/api/Users/public/Sources" to """{"code":0,"sources":[]}""")),
            MainScreen.serve(app.getString(R.string.strapi_server_url), cms + mapOf("/skim-post" to
                """{"tag_id":"t1","template_id":"1","current_page":1,"total_page_size":1,"items":[${post("p1", "Headline")}]}""")),
        )
    }

    /** The tabs as the categories job stores them, then the main screen. */
    fun startMain(launch: android.content.Intent? = null, before: () -> Unit = {}) = MainScreen.start(launch) {
        before()
        storeTabs()
    }

    /**
     * The tabs as the categories job stores them, once the repository has read the tabs an earlier run
     * stored (that first read, still running, would put its empty list over the job's).
     */
    fun storeTabs() = runBlocking {
        val repository = EntryPoints.get(RuntimeEnvironment.getApplication(), AppEntryPoint::class.java).getItemRepository()
        start.Device.firstLoads(repository.categoryManager, "coroutineContext")
        repository.refreshTags()
    }

    /**
     * The RSS feeds r1 (Rss One) and r2 (Rss Two) subscribed as the preview's subscribe keeps each: the news
     * server's answer to the URL, then the registration; the repository that keeps them.
     */
    fun subscribeRss(activity: com.draratro.nfx.app.sfrc.npam.InitialActivity, servers: List<MockWebServer>) =
        EntryPoints.get(activity.application, AppEntryPoint::class.java).getItemRepository().also { items ->
            start.Device.firstLoads(items.myMagazineManager, "coroutineContext")
            val others = servers[0].dispatcher
            listOf("r1" to "Rss One", "r2" to "Rss Two").forEach { (id, title) ->
                servers[0].dispatcher = object : Dispatcher() {
                    override fun dispatch(request: RecordedRequest) = if (request.path != "/api/Users/public/RegisteredServices") others.dispatch(request)
                        else MockResponse().setBody("""{"code":0,"sources":[{"id":"$id","tags":[],"title":"$title","creation_date":0,
                        "last_post_date":0,"popularity":0,"language":"en","countries":[],"position":0,"network_id":"rs","code":"c$id",
                        "official":false,"fulltext":false,"block_in_article_ads":false}]}""")
                }
                runBlocking { items.instantRegisterUrlService("https://$id/feed.rss"); items.registerNewsById(id) }
            }
        }

    /** The first tab's news list once it shows [title]. */
    fun skim(activity: com.draratro.nfx.app.sfrc.npam.InitialActivity, title: String): SkimFragment = MainScreen.waitFor {
        ((MainScreen.tab(activity) as CategoryFragment).currentPageFragment as? SkimFragment)
            ?.takeIf { title in ((it.view as? ComposeView)?.compositionRoot?.shownTexts ?: emptyList<String>()) }
    }
}

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class SkimFragmentTest {
    private val servers = NewsServers.start()

    @After
    fun stop() = servers.forEach { it.shutdown() }

    /** The Latest tab's news list loads the tab's posts and shows their titles; tapping one opens the article. */
    @Test
    fun aTabShowsItsPostsAndATapOpensTheArticle() {
        val activity = NewsServers.startMain()
        val skim = NewsServers.skim(activity, "Headline")
        val content = skim.viewModel.combinedListLiveData.value!!.filterIsInstance<SkimContent>().single()
        skim.onItemOpened(content, ReadReferrer.CATEGORY)
        val read = MainScreen.waitFor { MainScreen.screen(activity) as? ReadFragment }
        assertEquals("p1", read.navArgs.readArgs.postId)
    }

    /**
     * The end of the list asks the CMS for the next page by its number (the first page's answer says
     * page 1), one page at a time: its posts follow the first page's, in the order the CMS gave them.
     */
    @Test
    fun theListAsksForTheNextPageAndKeepsItsOrder() {
        val firstPage = servers[1].dispatcher
        fun page(number: Int, posts: String) = MockResponse().setBody(
            """{"tag_id":"t1","template_id":"1","current_page":$number,"total_page_size":2,"items":[$posts]}""")
        servers[1].dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when (request.requestUrl!!.queryParameter("request_page")) {
                "1" -> firstPage.dispatch(request)
                "2" -> page(2, """{"index":0,"type":"post","weight":1,"layout":"large","post":${NewsServers.union("a0", "Older")}}""")
                else -> page(3, "")
            }
        }
        val skim = NewsServers.skim(NewsServers.startMain(), "Older")
        assertEquals(listOf("p1", "a0"), skim.viewModel.combinedListLiveData.value!!.filterIsInstance<SkimContent>().map { it.post.uid })
        // Asked again (the footer's reload), the footer shows loading until the CMS answers, so no second request overlaps it.
        skim.onReload()
        assertEquals(SkimFooterMode.LOADING, skim.viewModel.combinedListLiveData.value!!.filterIsInstance<SkimFooterContent>().last().mode)
    }

    /** A tab that the news server gives a web page (webview_extra_info) shows that page in its place in the pager. */
    @Test
    fun aWebTabLoadsItsPage() {
        val others = servers[0].dispatcher
        servers[0].dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = if (!request.path!!.startsWith("/api/Users/public/Tags")) others.dispatch(request)
                else MockResponse().setBody("""{"code":0,"tags":[{"id":"w1","name":"Web","position":1,"template":1,"items_from":"scp",
                    "position_editable":true,"hideable":true,"reset_item":false,"show_initial":true,
                    "webview_extra_info":{"url":"https://web.example/tab","page_transition":"inside"}},
                    {"id":"t1","name":"News","position":0,"template":1,"items_from":"scp","position_editable":true,"hideable":true,
                    "reset_item":false,"show_initial":true}]}""")
        }
        val latest = MainScreen.tab(NewsServers.startMain()) as CategoryFragment
        val tabs = MainScreen.waitFor { (latest.binding.pager.adapter as CategoryPagerAdapter).items.takeIf { it.any { it.uid == "w1" } } }
        latest.binding.pager.currentItem = tabs.indexOfFirst { it.uid == "w1" }
        val web = MainScreen.waitFor { latest.currentPageFragment as? TabWebFragment }
        assertEquals("https://web.example/tab", MainScreen.waitFor { shadowOf(web.binding.webView).lastLoadedUrl })
    }
}
