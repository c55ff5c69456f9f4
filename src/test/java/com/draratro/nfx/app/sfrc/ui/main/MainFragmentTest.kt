package com.draratro.nfx.app.sfrc.ui.main

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.ui.bookmark.BookmarkFragment
import com.draratro.nfx.app.sfrc.ui.category.CategoryFragment
import com.draratro.nfx.app.sfrc.ui.history.HistoryFragment
import com.draratro.nfx.app.sfrc.ui.menu.MenuFragment
import com.draratro.nfx.app.sfrc.ui.mymagazine.MyMagazineFragment
import com.draratro.nfx.app.sfrc.ui.preview.PreviewFragment
import com.draratro.nfx.app.sfrc.ui.skim.NewsServers
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** A set-up user starts the app: the splash opens the main screen, whose bottom tabs switch screens. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class MainFragmentTest {

    @Test
    fun bottomNavigationShowsEachTab() {
        val activity = MainScreen.start()
        assertTrue(MainScreen.tab(activity) is CategoryFragment)
        for ((item, type) in listOf(R.id.fragMyMagazine to MyMagazineFragment::class.java, R.id.fragHistory to HistoryFragment::class.java,
            R.id.fragFavorite to BookmarkFragment::class.java, R.id.fragMenu to MenuFragment::class.java, R.id.fragLatest to CategoryFragment::class.java)) {
            MainScreen.main(activity).binding.bottomNav.selectedItemId = item
            MainScreen.idle()
            assertTrue("$item shows ${MainScreen.tab(activity)}", type.isInstance(MainScreen.tab(activity)))
        }
    }

    /**
     * Two RSS feeds subscribed (the second brings My Magazine's Latest tab): the My Magazine screen shows
     * them as tabs in their stored order, each marked new until its page is shown; a feed's page lists its posts.
     */
    @Test
    fun myMagazineShowsTheSubscribedFeedsAsTabs() {
        val servers = NewsServers.start(mapOf("/api/Users/public/Lists/stream/Items?sources=r1" to """{"code":0,"items":[{"id":{"uid":"q1",
            "network_id":"rss","code":"c1"},"read":false,"deleted":false,"created":1,"updated":2,"contact":{"name":"Rss One"},"favourite":false,
            "cannot_like":false,"likes":0,"dislikes_count":0,"shared_count":0,"view_count":0,"comments":0,
            "contents":[{"type":"title","value":"Orchard news"}],"ranking_view_count":0,"ranking_position":0,"ranking_position_diff":0}]}"""))
        try {
            val activity = NewsServers.startMain()
            NewsServers.subscribeRss(activity, servers)
            MainScreen.main(activity).binding.bottomNav.selectedItemId = R.id.fragMyMagazine
            val magazine = MainScreen.waitFor { (MainScreen.tab(activity) as? MyMagazineFragment)?.takeIf { it.tabViews.size() == 3 } }
            val tabs = magazine.tabViews
            assertEquals(listOf("Latest", "Rss Two", "Rss One"), (0 until tabs.size()).map { tabs[it].tabTitle.text.toString() })
            // The marks as the tabs' update info gives them: Rss One's is taken off once its page is shown.
            fun isNew(id: String) = magazine.viewModel.tagUpdates.value.orEmpty().firstOrNull { it.tagId == id }?.isNew
            MainScreen.waitFor { isNew("r1")?.takeIf { it } }
            magazine.binding.pager.currentItem = 2
            MainScreen.waitFor { isNew("r1")?.takeIf { !it } }
            MainScreen.waitFor { ((magazine.currentFragment?.view as? ComposeView)?.compositionRoot?.shownTexts)?.takeIf { "Orchard news" in it } }
        } finally {
            servers.forEach { it.shutdown() }
        }
    }

    /**
     * A feed link shared to the running app opens its preview; back returns to the Latest pager, which the screen
     * change re-binds (its page change shown at once, as with animations off): the pager still shows its posts.
     */
    @Test
    fun returnsFromPreviewsLeaveTheLatestPagerShowingItsPosts() {
        withTwoTabs { activity ->
            repeat(2) {
                NewsServers.skim(activity, "Headline")
                ((MainScreen.tab(activity) as CategoryFragment).binding.pager.getChildAt(0) as RecyclerView).itemAnimator = null
                shareAndGoBack(activity, "https://news.example/feed$it")
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            }
            NewsServers.skim(activity, "Headline")
        }
    }

    /**
     * A feed link shared to the running app is handled once: back to the main screen, the app left (the activity
     * goes, the process stays) and opened again from the launcher shows the main screen, not the preview again.
     */
    @Test
    fun aShareToTheRunningAppIsNotOpenedAgainFromTheLauncher() {
        withTwoTabs { activity ->
            shareAndGoBack(activity, "https://news.example/feed")
            MainScreen.controller.pause().stop().destroy()
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(activity, InitialActivity::class.java)
            val again = Robolectric.buildActivity(InitialActivity::class.java, launcher).setup().get()
            MainScreen.waitFor { MainScreen.screen(again)?.takeIf { it is MainFragment || it is PreviewFragment } }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
            assertTrue("${MainScreen.screen(again)}", MainScreen.screen(again) is MainFragment)
        }
    }

    /** Runs [block] on the main screen with two Latest tabs that local servers answer; the servers stop after it. */
    private fun withTwoTabs(block: (InitialActivity) -> Unit) {
        val servers = NewsServers.start(tags = listOf("t1", "t2"))
        try {
            block(NewsServers.startMain())
        } finally {
            servers.forEach { it.shutdown() }
        }
    }

    /** A feed link shared to the running app: its preview opens, and back returns to the main screen. */
    private fun shareAndGoBack(activity: InitialActivity, url: String) {
        MainScreen.controller.newIntent(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url))
        MainScreen.waitFor { MainScreen.screen(activity) as? PreviewFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        MainScreen.waitFor { MainScreen.screen(activity) as? MainFragment }
    }
}
