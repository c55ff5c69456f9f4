package com.draratro.nfx.app.sfrc.ui.menu

import android.os.Looper
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ui.category.CategoryFragment
import com.draratro.nfx.app.sfrc.ui.main.MainScreen
import com.draratro.nfx.app.sfrc.ui.skim.NewsServers
import dagger.hilt.EntryPoints
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class MenuFragmentTest {
    /** The tab t1 with its icon. */
    private val servers = NewsServers.start(mapOf("/api/Users/public/Tags?" to """{"code":0,"tags":[{"id":"t1","name":"Name t1","position":0,
        "template":1,"items_from":"scp","position_editable":true,"hideable":true,"reset_item":false,"show_initial":true,
        "image":{"url":"http://localhost:8080/t1.png"}}]}"""))

    @After
    fun stop() = servers.forEach { it.shutdown() }

    /** On the menu tab the user taps a tab of the most-read row's tab grid: the Latest screen comes back with that tab. */
    @Test
    fun aTabOfTheTabGridTappedOpensItsTab() {
        val activity = NewsServers.startMain()
        MainScreen.main(activity).binding.bottomNav.selectedItemId = R.id.fragMenu
        val menu = MainScreen.waitFor { MainScreen.tab(activity) as? MenuFragment }
        val row = MainScreen.waitFor { menu.binding.recyclerView.findViewHolderForAdapterPosition(1) as? MostReadViewHolder }
        val grid = MainScreen.waitFor { row.binding.gridContainer.gridLeft.takeIf { it.adapter.count > 0 } }
        grid.adapter.getView(0, null, grid).performClick()
        // The tap's transition runs from the screen manager's queue: the clock runs until the tab changes (10 s at most).
        repeat(100) {
            if (MainScreen.main(activity).binding.bottomNav.selectedItemId != R.id.fragLatest) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertEquals(R.id.fragLatest, MainScreen.main(activity).binding.bottomNav.selectedItemId)
        MainScreen.waitFor { MainScreen.tab(activity) as? CategoryFragment }
    }

    /** The most-read row's slot for a tab the user read loads that tab's icon. */
    @Test
    fun aReadTabsSlotLoadsItsIcon() {
        val activity = NewsServers.startMain { EntryPoints.get(RuntimeEnvironment.getApplication(), AppEntryPoint::class.java).preferences().addReadTab("t1") }
        MainScreen.main(activity).binding.bottomNav.selectedItemId = R.id.fragMenu
        val menu = MainScreen.waitFor { MainScreen.tab(activity) as? MenuFragment }
        val row = MainScreen.waitFor { menu.binding.recyclerView.findViewHolderForAdapterPosition(1) as? MostReadViewHolder }
        assertEquals("http://localhost:8080/t1.png", row.getMostReadItem(0)?.iconUrl)
    }
}
