package com.draratro.nfx.app.sfrc.ui.edit

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.databinding.PagerMenuBinding
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.common.ParentInfo
import com.draratro.nfx.app.sfrc.ui.category.CategoryFragment
import com.draratro.nfx.app.sfrc.ui.main.MainScreen
import com.draratro.nfx.app.sfrc.ui.skim.NewsServers
import dagger.hilt.EntryPoints
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class EditFeedGroupActivityTest {
    // The tab's feed, which gives the tab editor its Latest page beside My Magazine.
    private val servers = NewsServers.start(mapOf("/api/Users/public/Sources?" to """{"code":0,"sources":[{"id":"f1","tags":["t1"],
        "title":"Feed","creation_date":0,"last_post_date":0,"popularity":0,"language":"en","countries":[],"position":0,"network_id":"rss",
        "code":"c1","official":true,"fulltext":false,"block_in_article_ads":false}]}"""))

    @After
    fun stop() = servers.forEach { it.shutdown() }

    /** Checks the feeds [check] on the group screen that [launch] starts, types [name] and saves; the screen closes. */
    private fun saveGroup(launch: Intent, check: List<String>, name: String) {
        val screen = Robolectric.buildActivity(EditFeedGroupActivity::class.java, launch).setup()
        val group = screen.get()
        check.forEach { id ->
            val row = group.adapter.items.indexOfFirst { it is FeedItem && it.feedId == id }
            group.binding.listView.performItemClick(group.binding.listView, row, row.toLong())
        }
        group.binding.searchBox.setText(name)
        group.binding.titleView.performClick()
        MainScreen.waitFor { group.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(group).resultCode)
        screen.pause().stop().destroy()
    }

    private lateinit var editing: org.robolectric.android.controller.ActivityController<ItemEditActivity>
    private val editor get() = editing.get()
    private lateinit var page: MyMagazineEditFragment
    private val items get() = EntryPoints.get(editor.application, AppEntryPoint::class.java).getItemRepository()

    /**
     * With two RSS feeds subscribed, the user opens the tab editor (a long press on a tab), goes to its My
     * Magazine page and makes a group of both feeds, named Sports: the group's row in the page's list.
     */
    private fun groupMade(): MyMagazineEditFeedItem {
        val activity = NewsServers.startMain()
        val items = NewsServers.subscribeRss(activity, servers)
        NewsServers.skim(activity, "Headline")
        items.categoryManager.enableFeedReference("t1", "f1")
        ((MainScreen.tab(activity) as CategoryFragment).binding.tabLayout.getChildAt(0) as ViewGroup).getChildAt(0).performLongClick()
        val started = shadowOf(activity).nextStartedActivity
        MainScreen.controller.pause().stop().destroy()
        editing = Robolectric.buildActivity(ItemEditActivity::class.java, started).setup()
        MainScreen.idle()
        (editor.javaClass.getDeclaredField("binding").apply { isAccessible = true }.get(editor) as PagerMenuBinding).rightPanelRelative.performClick()
        return groupMadeOnPage("f1")
    }

    /** The editor's My Magazine page (the pager's fragment [tag]), where the create-group button makes a group of both feeds, named Sports. */
    private fun groupMadeOnPage(tag: String): MyMagazineEditFeedItem {
        // The pager adds its page on a layout pass, which the next frame runs.
        page = MainScreen.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            editor.supportFragmentManager.findFragmentByTag(tag) as? MyMagazineEditFragment
        }
        page.binding.frameLayout.performClick() // the page's create-group button
        val create = shadowOf(editor).nextStartedActivityForResult
        saveGroup(create.intent, listOf("r1", "r2"), "Sports")
        shadowOf(editor).receiveResult(create.intent, Activity.RESULT_OK, null)
        MainScreen.idle()
        return page.adapter.items.single { it.editable }
    }

    /** Opens [group] from its row's edit button, taps the feeds [tap], types [name] and saves; the editor's list reloads. */
    private fun editGroup(group: MyMagazineEditFeedItem, tap: List<String>, name: String) {
        val list = page.binding.recyclerView
        list.measure(1080 or View.MeasureSpec.EXACTLY, 1920 or View.MeasureSpec.EXACTLY)
        list.layout(0, 0, 1080, 1920)
        (list.findViewHolderForAdapterPosition(page.adapter.items.indexOf(group)) as EditViewHolder2).binding.firstIcon.performClick()
        val edit = shadowOf(editor).nextStartedActivityForResult
        saveGroup(edit.intent, tap, name)
        shadowOf(editor).receiveResult(edit.intent, Activity.RESULT_OK, null)
        MainScreen.idle()
    }

    /**
     * A group made of both feeds, then edited from its row: renamed, one feed out. The database (what the
     * next start reads) keeps the group under its new name with the feed left in it and the feed taken out
     * back on its own; the editor's list shows the same.
     */
    @Test
    fun aGroupMadeThenEditedIsStoredAndListed() {
        val group = groupMade()
        assertEquals("Sports", group.title)
        editGroup(group, listOf("r2"), "World") // r2 was checked: the tap takes it out
        runBlocking {
            assertEquals(listOf("latest", group.feedId, "r2"), items.itemDao.getTagReferences(ParentInfo.MY_MAGAZINE.id).map { it.childId })
            assertEquals("World", items.itemDao.getTag(group.feedId).name)
            assertEquals(listOf("r1"), items.itemDao.getFeedsForParent(group.feedId).map { it.uid })
        }
        assertEquals(listOf("news", "latest", group.feedId, "r2"), page.adapter.items.map { it.feedId })
        assertEquals("World", page.adapter.items[2].title)
        editing.pause().stop().destroy()
    }

    /**
     * With no category feed taken, the tab editor (as a long press on a My Magazine tab opens it) has the My Magazine
     * page alone; a group made there of both feeds is listed once the group screen returns.
     */
    @Test
    fun aGroupMadeWhereMyMagazineStandsAloneIsListed() {
        val activity = NewsServers.startMain()
        NewsServers.subscribeRss(activity, servers)
        NewsServers.skim(activity, "Headline")
        MainScreen.controller.pause().stop().destroy()
        editing = Robolectric.buildActivity(ItemEditActivity::class.java, Intent(activity, ItemEditActivity::class.java).putExtra("key_from_news", false)).setup()
        assertEquals("Sports", groupMadeOnPage("f0").title)
        editing.pause().stop().destroy()
    }

    /** A group whose every feed the user unchecks is deleted by its save button; its feeds stay subscribed on their own. */
    @Test
    fun aGroupWithNoFeedLeftIsDeleted() {
        val group = groupMade()
        editGroup(group, listOf("r1", "r2"), "Sports")
        runBlocking { assertEquals(listOf("latest", "r2", "r1"), items.itemDao.getTagReferences(ParentInfo.MY_MAGAZINE.id).map { it.childId }) }
        assertEquals(listOf("news", "latest", "r2", "r1"), page.adapter.items.map { it.feedId })
        editing.pause().stop().destroy()
    }
}
