package com.draratro.nfx.app.sfrc.ui.edit

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.ui.category.CategoryFragment
import com.draratro.nfx.app.sfrc.ui.category.CategoryPagerAdapter
import com.draratro.nfx.app.sfrc.ui.main.MainScreen
import com.draratro.nfx.app.sfrc.ui.skim.NewsServers
import dagger.hilt.EntryPoints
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
class ItemEditActivityTest {
    // The tabs' feed, which makes them editable.
    private val servers = NewsServers.start(mapOf("/api/Users/public/Sources?" to """{"code":0,"sources":[{"id":"f1","tags":["t1","t2","t3"],
        "title":"Feed","creation_date":0,"last_post_date":0,"popularity":0,"language":"en","countries":[],"position":0,"network_id":"rss",
        "code":"c1","official":true,"fulltext":false,"block_in_article_ads":false}]}"""), tags = listOf("t1", "t2", "t3"))

    @After
    fun stop() = servers.forEach { it.shutdown() }

    /**
     * In the tab editor opened by a long press on a tab, the user drags the last tab to the top and
     * unticks another: the stored tabs, which the next start reads, keep that order and hide it,
     * and the main screen shows the new order without the hidden tab.
     */
    @Test
    fun aMovedAndAHiddenTabAreStoredForTheMainScreen() {
        val activity = NewsServers.startMain()
        NewsServers.skim(activity, "Headline")
        // The feed the user took at the first run, as its feed selection stores it.
        val items = EntryPoints.get(activity.application, AppEntryPoint::class.java).getItemRepository()
        val categories = items.categoryManager
        listOf("t1", "t2", "t3").forEach { categories.enableFeedReference(it, "f1") }
        ((MainScreen.tab(activity) as CategoryFragment).binding.tabLayout.getChildAt(0) as ViewGroup).getChildAt(0).performLongClick()
        val started = shadowOf(activity).nextStartedActivity
        MainScreen.controller.pause().stop().destroy() // the next start is a new one
        val editing = Robolectric.buildActivity(ItemEditActivity::class.java, started).setup()
        val editor = editing.get()
        // The pager adds its page on a layout pass, which the next frame runs.
        val page = MainScreen.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            editor.supportFragmentManager.findFragmentByTag("f0") as? CategoryEditFragment
        }
        val list = page.binding.recyclerView
        assertEquals(listOf("ranking", "t1", "t2", "t3"), page.adapter.items.map { it.id })

        // ItemTouchHelper's calls for a drag of the row at 3 onto the row at 1, on the page's list laid out as on a phone screen.
        val rows = { list.measure(1080 or View.MeasureSpec.EXACTLY, 1920 or View.MeasureSpec.EXACTLY); list.layout(0, 0, 1080, 1920); list }
        val drag = ReorderTouchCallback(page, 0)
        val (row, target) = rows().run { findViewHolderForAdapterPosition(3)!! to findViewHolderForAdapterPosition(1)!! }
        drag.onSelectedChanged(row, ItemTouchHelper.ACTION_STATE_DRAG)
        if (drag.onMove(list, row, target)) drag.onMoved(list, row, 3, target, 1, 0, 0)
        drag.clearView(list, row)
        MainScreen.idle()
        (rows().findViewHolderForAdapterPosition(3) as EditViewHolder).binding.mCheckBox.performClick()
        editor.finish()
        editing.pause().stop().destroy()

        val stored = { categories.getTagIds(false).map { it to items.getNewsById(it)?.visible } }
        MainScreen.waitFor { stored().takeIf { "t2" to false in it } }
        assertEquals(listOf("t3" to true, "t1" to true, "t2" to false), stored())
        val again = MainScreen.start()
        val pager = MainScreen.waitFor { ((MainScreen.tab(again) as? CategoryFragment)?.binding?.pager?.adapter as? CategoryPagerAdapter)?.takeIf { it.items.isNotEmpty() } }
        assertEquals(listOf("ranking", "t3", "t1"), pager.items.map { it.uid })
        MainScreen.controller.pause().stop().destroy() // nothing of this test's screens works on in the next test
    }
}
