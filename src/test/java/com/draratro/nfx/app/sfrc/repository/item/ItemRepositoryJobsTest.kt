/*
 * Runs the item repository and its jobs against two MockWebServers bound where the app's string
 * resources point: cms at the strapi server URL, and scp at the privacy policy URL plus the scp
 * API path. Each test either queues answers or installs a path dispatcher. It then runs a
 * WorkManager job or calls ItemRepository directly, and reads ItemDao_Impl to see what was stored.
 * The process keeps one WorkManager across tests. That is why pending work is cancelled before the
 * servers start, and why the job tests answer by path rather than by queue order.
 */
package com.draratro.nfx.app.sfrc.repository.item

import android.os.Looper
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.common.AppInfoBoolean
import com.draratro.nfx.app.sfrc.common.ParentInfo
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.database.item.ItemDao_Impl
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.scp.AccessContext
import com.draratro.nfx.app.sfrc.worker.AppInfoWorker
import com.draratro.nfx.app.sfrc.worker.CategoryUpdateWorker
import dagger.hilt.android.EntryPointAccessors
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * A local server where the app's setting (a string resource read by the environment) points. Another run
 * on this machine may hold the port for a moment.
 */
internal fun serveAt(url: String): MockWebServer = url.toHttpUrl().let { setting ->
    repeat(100) {
        // start throws while the address is taken; runCatching swallows that, and the return
        // leaves serveAt with the started server. 100 tries 100 ms apart bound the wait to about
        // 10 s before the error.
        runCatching { return MockWebServer().apply { start(InetAddress.getByName(setting.host), setting.port) } }
        Thread.sleep(100)
    }
    error("port ${setting.port} stays taken")
}

/** Polls (the main looper idle in between) until [block] gives a value or 10 s pass. */
internal fun <T : Any> waitFor(block: () -> T?): T {
    // 200 rounds with a 50 ms sleep give the 10 s bound. Idling the main looper each round lets
    // work posted to the main thread run under Robolectric before block is checked.
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        // A null from block means not yet. The first non-null value returns from waitFor at once.
        block()?.let { return it }
        Thread.sleep(50)
    }
    error("nothing came")
}

/**
 * The servers' answers as the repositories keep them: the categories job (CategoryUpdateWorker through
 * WorkManager) stores the tabs and their feeds; a category tab's posts (from the CMS) are stored under the
 * tab; an article's detail is stored, or removed when the server marks it deleted; failed or malformed
 * answers leave the store as it was and give the code's result code (the app-info job keeps the settings
 * stored before).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ItemRepositoryJobsTest {
    private val app = start.Device.start()
    private val component = EntryPointAccessors.fromApplication(app, AppEntryPoint::class.java) as AppComponent2
    /**
     * The concrete DAO is read directly to check what the jobs and the repository stored.
     */
    private val dao = component.itemDao.get() as ItemDao_Impl

    // Work that earlier tests left in the process's WorkManager would take these servers' answers.
    init { WorkManager.getInstance(app).cancelAllWork().result.get() }

    /**
     * Property initialisers and init blocks run in declaration order, so both servers start only
     * after the cancel above has completed.
     */
    private val cms = serveAt(app.getString(R.string.strapi_server_url))
    private val scp = serveAt(app.getString(R.string.privacy_policy_url) + app.getString(R.string.scp_api_path))

    @After
    fun stop() {
        // Shutting both servers down after each test frees their ports for the next test's
        // serveAt.
        scp.shutdown()
        cms.shutdown()
    }

    private fun run(request: OneTimeWorkRequest): WorkInfo.State {
        WorkManager.getInstance(app).enqueue(request)
        // getWorkInfoById can give null before the request is known. Only a finished state
        // (succeeded, failed or cancelled) ends the wait, and that state is returned.
        return waitFor { WorkManager.getInstance(app).getWorkInfoById(request.id).get()?.state?.takeIf { it.isFinished } }
    }

    /**
     * Answers each request by its path and gives the paths asked for: a job's answer stays its own when work that
     * an earlier test left (the process keeps one WorkManager) asks the same server too.
     */
    private fun answer(server: MockWebServer, vararg answers: Pair<String, MockResponse>) = CopyOnWriteArrayList<String>().also { paths ->
        server.dispatcher = object : Dispatcher() {
            // Each path is recorded before it is answered, so a test can check that its job asked
            // even when the answer was a failure. Any path missing from answers gets a 404.
            override fun dispatch(request: RecordedRequest): MockResponse = request.requestUrl!!.encodedPath.let { path ->
                paths += path
                // If a path appears twice in answers, toMap keeps the last pair.
                answers.toMap()[path] ?: MockResponse().setResponseCode(404)
            }
        }
    }

    /**
     * Only the id and the position vary between tabs.
     */
    private fun tag(id: String, position: Int) = """{"id":"$id","name":"Name $id","position":$position,"template":1,"items_from":"scp",
        "position_editable":true,"hideable":true,"reset_item":false,"show_initial":true}"""

    /**
     * Each feed belongs to the one tag given, which is how f2 is later found under t2.
     */
    private fun feed(id: String, tag: String) = """{"id":"$id","tags":["$tag"],"title":"Feed $id","creation_date":0,"last_post_date":0,
        "popularity":0,"language":"en","countries":["us"],"source_url":"https://source/$id","position":0,"network_id":"rss",
        "code":"c$id","official":true,"fulltext":false,"block_in_article_ads":false}"""

    @Test
    fun categoriesJobStoresTheTabsAndTheirFeeds() {
        // Both category endpoints are answered by path, so the order in which the job asks does
        // not matter.
        val asked = answer(scp,
            "/api/Users/public/Tags" to MockResponse().setBody("""{"code":0,"tags":[${tag("t1", 0)},${tag("t2", 1)}]}"""),
            "/api/Users/public/Sources" to MockResponse().setBody("""{"code":0,"sources":[${feed("f1", "t1")},${feed("f2", "t2")}]}"""))

        assertEquals(WorkInfo.State.SUCCEEDED, run(OneTimeWorkRequest.from(CategoryUpdateWorker::class.java)))

        assertTrue("/api/Users/public/Tags" in asked)
        // The tabs are stored under the BLEND_NEWS parent, t1 before t2.
        assertEquals(listOf("t1", "t2"), runBlocking { dao.getTagsForParent(ParentInfo.BLEND_NEWS.id) }.map { it.tagId })
        // The feed is polled for rather than read once. The feed's title is stored as its contact
        // name.
        assertEquals("Feed f2", waitFor { runBlocking { dao.getFeedsForParent("t2") }.firstOrNull() }.contact.name)
    }

    @Test
    fun failedOrMalformedAnswersKeepTheStoreAndGiveTheCode() = runBlocking {
        val repository = component.itemRepository.get() as ItemRepository
        // Queued answers go out in order: first a 500 with an error code, then a body cut off in
        // the middle of a tag.
        scp.enqueue(MockResponse().setResponseCode(500).setBody("""{"code":114}"""))
        scp.enqueue(MockResponse().setBody("""{"code":0,"tags":[{"id":"t1"""))

        // The 500 maps to ERROR_SERVER_UNAVAILABLE and the truncated JSON maps to INVALID. Neither
        // one writes any tabs.
        assertEquals(ResultCode.ERROR_SERVER_UNAVAILABLE, repository.refreshTags())
        assertEquals(ResultCode.INVALID, repository.refreshTags())
        assertEquals(emptyList<Any>(), dao.getTagsForParent(ParentInfo.BLEND_NEWS.id))
        // Exactly two requests for two calls means neither failure led to a retry or a sources
        // request.
        assertEquals(2, scp.requestCount)
    }

    @Test
    fun aNewTabPlacedPastTheStoredTabsIsAddedAfterThem() = runBlocking {
        val repository = component.itemRepository.get() as ItemRepository
        // Each refreshTags takes two queued answers in order, tags then sources. The first pair
        // stores t1 and t2.
        scp.enqueue(MockResponse().setBody("""{"code":0,"tags":[${tag("t1", 0)},${tag("t2", 1)}]}"""))
        scp.enqueue(MockResponse().setBody("""{"code":0,"sources":[]}"""))
        // t3's position 5 lies past the stored positions 0 and 1, leaving a gap.
        scp.enqueue(MockResponse().setBody("""{"code":0,"tags":[${tag("t1", 0)},${tag("t2", 1)},${tag("t3", 5)}]}"""))
        scp.enqueue(MockResponse().setBody("""{"code":0,"sources":[]}"""))
        repository.refreshTags()

        assertEquals(ResultCode.OK, repository.refreshTags())
        // t3 is appended after the stored tabs despite the gap in positions.
        assertEquals(listOf("t1", "t2", "t3"), dao.getTagsForParent(ParentInfo.BLEND_NEWS.id).map { it.tagId })
    }

    @Test
    fun aCategoryTabsPostsFromTheCmsAreStoredUnderTheTab() = runBlocking {
        val repository = component.itemRepository.get() as ItemRepository
        scp.enqueue(MockResponse().setBody("""{"code":0,"tags":[${tag("t1", 0)}]}"""))
        scp.enqueue(MockResponse().setBody("""{"code":0,"sources":[]}"""))
        // The skim-post answer holds one post whose raw_post has post id p1 and no avatar field.
        cms.enqueue(MockResponse().setBody("""{"tag_id":"t1","template_id":"1","current_page":1,"total_page_size":1,"items":[
            {"index":0,"type":"post","weight":1,"layout":"large","post":{"id":1,"created_at":"","updated_at":"","published_at":"",
            "created_by":0,"updated_by":0,"raw_post":{"id":"1","post_id":"p1","title":"Headline","url":"https://news/p1",
            "feed_id":"f1","feed_name":"Feed","language":"en","description_text":"d","description_html":"d",
            "createdDate":"1700000000000","updateDate":"1700000000000","preview_url":"","preview_height":0,"preview_width":0,
            "subcategories_json":[],"advertisements_json":[]}}}]}"""))
        // refreshTags must run first so that tab t1 exists. It uses up both scp answers before the
        // CMS is asked.
        repository.refreshTags()

        val result = repository.updatePostList(UpdatePostListRequest("t1", UpdatePostListRequest.UpdateType.NEW, AccessContext.APPLICATION, 20))

        assertEquals(ResultCode.OK, result.resultCode)
        // The single request cms recorded went to /skim-post.
        assertEquals("/skim-post", cms.takeRequest().requestUrl!!.encodedPath)
        assertEquals(listOf("p1"), dao.getPostsForParent("t1").map { it.uid })
        // With no avatar in the body, the stored contact's avatar URL is empty rather than null.
        assertEquals("", dao.getPost("p1")!!.contact.avatarUrl)
    }

    @Test
    fun withNoLocaleSetTheFallbackLocalesRankingCategoriesAreKept() = runBlocking {
        val repository = component.itemRepository.get() as ItemRepository
        scp.enqueue(MockResponse().setBody("""{"code":0,"tags":[${tag("t1", 0)}]}"""))
        scp.enqueue(MockResponse().setBody("""{"code":0,"sources":[]}"""))
        // The only ranking category served is for ja_JP, and with no locale set it is still
        // returned.
        cms.enqueue(MockResponse().setBody("""{"data":[{"id":1,"ranking_category_id":"r:t1","name":"R","order":0,"locale":"ja_JP",
            "created_at":"","update_at":"","published_at":""}]}"""))
        repository.refreshTags()

        assertEquals(listOf("r:t1"), repository.getRankingCategory().map { it.rankingCategoryId })
    }

    @Test
    fun aCategoryTabsPostsComeBackInTheServersOrder() = runBlocking {
        val repository = component.itemRepository.get() as ItemRepository
        // index serves as the item's position and as both numeric ids, so the items differ only in
        // post_id and title.
        fun item(index: Int, id: String) = """{"index":$index,"type":"post","weight":1,"layout":"large","post":{"id":$index,
            "created_at":"","updated_at":"","published_at":"","created_by":0,"updated_by":0,"raw_post":{"id":"$index",
            "post_id":"$id","title":"Headline $id","url":"https://news/$id","feed_id":"f1","feed_name":"Feed","language":"en",
            "description_text":"d","description_html":"d","createdDate":"1700000000000","updateDate":"1700000000000",
            "preview_url":"","preview_height":0,"preview_width":0,"subcategories_json":[],"advertisements_json":[]}}}"""
        scp.enqueue(MockResponse().setBody("""{"code":0,"tags":[${tag("t1", 0)}]}"""))
        scp.enqueue(MockResponse().setBody("""{"code":0,"sources":[]}"""))
        // The server lists p2 before p1.
        cms.enqueue(MockResponse().setBody("""{"tag_id":"t1","template_id":"1","current_page":1,"total_page_size":1,
            "items":[${item(0, "p2")},${item(1, "p1")}]}"""))
        repository.refreshTags()

        repository.updatePostList(UpdatePostListRequest("t1", UpdatePostListRequest.UpdateType.NEW, AccessContext.APPLICATION, 20))

        // The stored order follows the server's list, not the order of the post ids.
        assertEquals(listOf("p2", "p1"), dao.getPostsForParent("t1").map { it.uid })
    }

    @Test
    fun appInfoJobKeepsTheLastStoredSettingsWhenAnAnswerFails() {
        val appInfo = component.accountManager.get() as AppInfoManager
        // The first run gets a 200 with weather_collapsible_banner_enable true. answer returns the
        // list of paths this server saw.
        val stored = answer(cms, "/app-info" to MockResponse().setBody("""{"app_infos":[{"name":"weather_collapsible_banner_enable",
            "type":"boolean","ab_test_group":"","booleanValue":true}],"variants":[]}"""))
        assertEquals(WorkInfo.State.SUCCEEDED, run(OneTimeWorkRequest.from(AppInfoWorker::class.java)))
        // Installing a new dispatcher replaces the first one, so the second run sees only the 503.
        val failed = answer(cms, "/app-info" to MockResponse().setResponseCode(503))
        // The job still reports SUCCEEDED when the app-info answer fails.
        assertEquals(WorkInfo.State.SUCCEEDED, run(OneTimeWorkRequest.from(AppInfoWorker::class.java)))

        // Both path lists must hold /app-info, which shows that each run actually reached the
        // server.
        assertTrue("/app-info" in stored && "/app-info" in failed)
        // The true from the first answer survives the failed second one.
        assertTrue(appInfo.getBoolean(AppInfoBoolean.WEATHER_COLLAPSIBLE_BANNER_ENABLE))
    }

    @Test
    fun anArticlesDetailIsStoredAndADeletedOneRemoved() = runBlocking {
        val repository = component.itemRepository.get() as ItemRepository
        // The two answers differ only in the deleted flag.
        fun detail(deleted: Boolean) = MockResponse().setBody("""{"code":0,"item_metadata":{"id":{"uid":"p9","network_id":"rss",
            "code":"c9"},"read":false,"deleted":$deleted,"created":1,"updated":2,"contact":{"name":"Feed"},"favourite":false,
            "cannot_like":false,"likes":0,"dislikes_count":0,"shared_count":0,"view_count":0,"comments":0,"contents":[],
            "ranking_view_count":0,"ranking_position":0,"ranking_position_diff":0}}""")
        scp.enqueue(detail(false))
        scp.enqueue(detail(true))
        // The third call, for p8, gets a 404 with an error code.
        scp.enqueue(MockResponse().setResponseCode(404).setBody("""{"code":404}"""))

        val read = repository.getItemDetails("p9", "t1", ReadReferrer.CATEGORY)
        assertEquals(ItemRepository.GetItemDetailStatus.EXIST_POST, read.status)
        assertEquals("Feed", dao.getPost("p9")!!.contact.name)
        val request = scp.takeRequest()
        assertEquals("/api/Users/public/Items/p9", request.requestUrl!!.encodedPath)
        // The request carries the referrer's value and the tab id in these two headers.
        assertEquals(ReadReferrer.CATEGORY.value to "t1", request.getHeader("X-Read-Referer") to request.getHeader("X-Feed-Reference"))

        // The second answer's deleted flag gives DELETED_FLAG and removes the stored p9.
        assertEquals(ItemRepository.GetItemDetailStatus.DELETED_FLAG, repository.getItemDetails("p9", "t1", ReadReferrer.CATEGORY).status)
        assertNull(dao.getPost("p9"))
        // The 404 gives EMPTY_POST.
        assertEquals(ItemRepository.GetItemDetailStatus.EMPTY_POST, repository.getItemDetails("p8", "t1", ReadReferrer.CATEGORY).status)
    }
}
