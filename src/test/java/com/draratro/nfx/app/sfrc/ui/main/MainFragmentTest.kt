package com.draratro.nfx.app.sfrc.ui.main

import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ui.bookmark.BookmarkFragment
import com.draratro.nfx.app.sfrc.ui.category.CategoryFragment
import com.draratro.nfx.app.sfrc.ui.history.HistoryFragment
import com.draratro.nfx.app.sfrc.ui.menu.MenuFragment
import com.draratro.nfx.app.sfrc.ui.mymagazine.MyMagazineFragment
import com.draratro.nfx.app.sfrc.ui.skim.NewsServers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
     * them as tabs in their stored order, each marked new until its page is shown.
     */
    @Test
    fun myMagazineShowsTheSubscribedFeedsAsTabs() {
        val servers = NewsServers.start()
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
        } finally {
            servers.forEach { it.shutdown() }
        }
    }
}
