/*
 * Opens the main screen on NewsServers, waits for the Headline post, and long-presses the first
 * tab in the CategoryFragment's tab strip. The next activity Robolectric records as started must
 * be ItemEditActivity with key_from_news set to true.
 */
package com.draratro.nfx.app.sfrc.ui.category

import android.view.ViewGroup
import com.draratro.nfx.app.sfrc.ui.edit.ItemEditActivity
import com.draratro.nfx.app.sfrc.ui.main.MainScreen
import com.draratro.nfx.app.sfrc.ui.skim.NewsServers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class CategoryFragmentTest {
    private val servers = NewsServers.start()

    @After
    fun stop() = servers.forEach { it.shutdown() }

    /** The Latest screen's tab strip shows the stored tabs; a long press on a tab opens the tab editor from the news screen. */
    @Test
    fun aLongPressOnATabOpensTheTabEditor() {
        val activity = NewsServers.startMain()
        NewsServers.skim(activity, "Headline")
        // A TabLayout's first child is the strip that holds one view per tab, so child 0 of it is
        // the first tab.
        val strip = ((MainScreen.tab(activity) as CategoryFragment).binding.tabLayout.getChildAt(0) as ViewGroup)
        strip.getChildAt(0).performLongClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ItemEditActivity::class.java.name, started.component!!.className)
        // The default false means a missing extra fails the check.
        assertTrue(started.getBooleanExtra("key_from_news", false))
    }
}
