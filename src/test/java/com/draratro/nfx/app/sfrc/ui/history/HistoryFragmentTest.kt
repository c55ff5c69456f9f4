/*
 * Drives the History tab's delete-from-history flow under Robolectric. It writes a read of p1
 * straight into the item repository and switches the bottom navigation to History. It waits for
 * the Compose view to show the headline, opens the post's menu and picks the delete entry. It then
 * waits for the confirmation dialog's texts and invokes its delete action. The test passes once
 * the stored read-history references come back empty.
 */
package com.draratro.nfx.app.sfrc.ui.history

import androidx.compose.ui.platform.ComposeView
import app.tls.AppEntryPoint
import app.ui.compose.RunBothAction
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ui.compose.dialog.ContextMenuItem
import com.draratro.nfx.app.sfrc.ui.main.MainScreen
import com.draratro.nfx.app.sfrc.ui.skim.NewsServers
import com.draratro.nfx.app.sfrc.ui.skim.SkimFollowUpContent
import dagger.hilt.EntryPoints
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class HistoryFragmentTest {
    private val servers = NewsServers.start()

    @After
    fun stop() = servers.forEach { it.shutdown() }

    /** The History tab shows a read post; long press, "delete from history" in its menu, then delete in the dialog: it leaves the history. */
    @Test
    fun aPostDeletedThroughItsMenuLeavesTheHistory() {
        val activity = NewsServers.startMain()
        NewsServers.skim(activity, "Headline")
        val repository = EntryPoints.get(activity.application, AppEntryPoint::class.java).getItemRepository()
        // runBlocking waits for the suspend write to finish before the tab is selected, so the tab
        // has an entry to load.
        runBlocking { repository.addReadHistory("p1") }
        MainScreen.main(activity).binding.bottomNav.selectedItemId = R.id.fragHistory
        val history = MainScreen.waitFor { MainScreen.tab(activity) as? HistoryFragment }
        MainScreen.waitFor { (history.view as ComposeView).compositionRoot?.shownTexts?.takeIf { "Headline" in it } }
        // single() fails unless exactly one follow-up row is listed. That row's originContent is
        // what the menu is opened for.
        val post = history.viewModel.items.value!!.filterIsInstance<SkimFollowUpContent>().single().originContent
        // This call stands in for the long press in the test's description; tapMenu then picks the
        // delete entry from the menu it brings up.
        history.onItemAdded(post)
        MainScreen.tapMenu(history, ContextMenuItem.DELETE_HISTORY)
        // The dialog draws its title, message and buttons; its delete (positive) button runs the removal.
        val texts = listOf(R.string.dialog_delete_post_title, R.string.dialog_delete_post_message, R.string.render_menu_delete, R.string.render_menu_cancel).map(activity::getString)
        MainScreen.waitFor { (history.view as ComposeView).compositionRoot!!.shownTexts.takeIf { it.containsAll(texts) } }
        // Of the history view's slots, the single RunBothAction whose variant is 7 is invoked;
        // single() fails if none or several match.
        MainScreen.slots(history).values.filterIsInstance<RunBothAction>().single { it.variant == 7 }.invoke()
        // runBlocking inside waitFor polls the repository until the references list is empty.
        MainScreen.waitFor { runBlocking { repository.getReadHistoryPostReferencesSuspend() }.takeIf { it.isEmpty() } }
    }
}
