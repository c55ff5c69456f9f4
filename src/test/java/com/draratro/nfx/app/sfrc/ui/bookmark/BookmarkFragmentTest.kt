/*
 * Checks the Favorite tab against the app running on NewsServers. A post is bookmarked through the
 * skim screen's view model, the bottom navigation switches to the Favorite tab, and the
 * BookmarkFragment is polled for until it exists. Both tests rely on the served post with uid p1
 * and title Headline. The servers are started for each test instance and shut down after each
 * test.
 */
package com.draratro.nfx.app.sfrc.ui.bookmark

import androidx.compose.ui.platform.ComposeView
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ui.compose.dialog.ContextMenuItem
import com.draratro.nfx.app.sfrc.ui.common.BookmarkButtonPlace
import com.draratro.nfx.app.sfrc.ui.main.MainScreen
import com.draratro.nfx.app.sfrc.ui.skim.NewsServers
import com.draratro.nfx.app.sfrc.ui.skim.SkimFollowUpContent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class BookmarkFragmentTest {
    private val servers = NewsServers.start()

    @After
    fun stop() = servers.forEach { it.shutdown() }

    /** A post bookmarked from the news list's bookmark button is listed on the Favorite tab. */
    @Test
    fun aBookmarkedPostShowsOnTheFavoriteTab() {
        val activity = NewsServers.startMain()
        // The bookmark is toggled through the skim view model with the SKIM place, as the news
        // list's button does.
        NewsServers.skim(activity, "Headline").viewModel.toggleBookmark("p1", BookmarkButtonPlace.SKIM)
        MainScreen.main(activity).binding.bottomNav.selectedItemId = R.id.fragFavorite
        // The tab fragment appears only after the navigation change, so it is waited for rather
        // than read at once.
        val bookmarks = MainScreen.waitFor { MainScreen.tab(activity) as? BookmarkFragment }
        MainScreen.waitFor {
            // Only the follow-up entries are posts, and the wait ends once their uids are exactly
            // p1.
            bookmarks.viewModel.items.value?.filterIsInstance<SkimFollowUpContent>()?.map { it.originContent.post.uid }?.takeIf { it == listOf("p1") }
        }
    }

    /** The Favorite tab shows the post; long press, "remove bookmark" in its menu: it is no longer bookmarked. */
    @Test
    fun aBookmarkRemovedThroughItsMenuLeavesTheFavorites() {
        val activity = NewsServers.startMain()
        NewsServers.skim(activity, "Headline").viewModel.toggleBookmark("p1", BookmarkButtonPlace.SKIM)
        MainScreen.main(activity).binding.bottomNav.selectedItemId = R.id.fragFavorite
        val bookmarks = MainScreen.waitFor { MainScreen.tab(activity) as? BookmarkFragment }
        // The composed text must show Headline before the item's menu is used.
        MainScreen.waitFor { (bookmarks.view as ComposeView).compositionRoot?.shownTexts?.takeIf { "Headline" in it } }
        // The listed post's origin content is passed to onItemAdded, and then the menu's
        // BOOKMARK_OFF entry is tapped.
        bookmarks.onItemAdded(bookmarks.viewModel.items.value!!.filterIsInstance<SkimFollowUpContent>().single().originContent)
        MainScreen.tapMenu(bookmarks, ContextMenuItem.BOOKMARK_OFF)
        // The bookmark stream is polled until its first value is empty.
        MainScreen.waitFor { runBlocking { bookmarks.viewModel.itemRepository.getBookmarkPostReferencesStream().first() }.takeIf { it.isEmpty() } }
    }
}
