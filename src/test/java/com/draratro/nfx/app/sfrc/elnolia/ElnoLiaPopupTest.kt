package com.draratro.nfx.app.sfrc.elnolia

import androidx.compose.ui.platform.ComposeView
import com.draratro.nfx.app.sfrc.Background
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ui.main.MainScreen
import com.draratro.nfx.app.sfrc.worker.ElnoLiaWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The smart popups the CMS (the setting strapi_server_url) serves, kept by the app, then shown by the start's ElnoLiaWorker. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ElnoLiaPopupTest {
    private fun popup(id: String, priority: Int, expires: Long) = """{"popup_id":"$id","enabled":true,"display_timing":"app_start",
        "display_priority":"$priority","display_frequency":"0","display_expiration_timestamp":"$expires","popup_type":"dialog",
        "dialog_title":"Title $id","dialog_positive":"OK","dialog_positive_action":"close"}"""

    /** The first app-start popup by priority that has not expired shows on the main screen; an expired one does not. */
    @Test
    fun theFirstUnexpiredAppStartPopupShowsAtStart() {
        val activity = MainScreen.start {
            val app = RuntimeEnvironment.getApplication()
            val store = (Background.entry(app).elnoLiaDatabase.get() as ElnoLiaDatabase).elnoLiaDao()
            MainScreen.serve(app.getString(R.string.strapi_server_url), mapOf("/smart-popup" to
                """{"popup":[${popup("old", 0, 1000)},${popup("new", 1, 0)}]}""")).use {
                // As the app keeps them when it goes to the background.
                (Background.entry(app).elnoLiaManager.get() as ElnoLiaManager).updateElnoLia()
                Background.eventually { runBlocking { store.insertInTransaction() }.size == 2 }
            }
        }
        // The start enqueues it in its third work sequence, which this test does not reach; WorkManager runs it as there.
        WorkManager.getInstance(activity).enqueue(OneTimeWorkRequest.Builder(ElnoLiaWorker::class.java).build())
        val main = MainScreen.main(activity)
        assertEquals("new", MainScreen.waitFor { main.viewModel.elnoLiaFlow.value as? ShowDialog }.popup.popupId)
        val view = main.binding.composeView as ComposeView
        val texts = MainScreen.waitFor { view.compositionRoot?.shownTexts?.takeIf { "Title new" in it } }
        assertFalse("Title old" in texts)
    }

    /** A coach mark shown at start goes once into the manager's queue of shown coach marks, however often the main screen is drawn again. */
    @Test
    fun aShownCoachMarkIsQueuedOnce() {
        val coachMark = """{"popup_id":"tip","enabled":true,"display_timing":"app_start","display_priority":"0","display_frequency":"0",
            "display_expiration_timestamp":"0","popup_type":"coach_mark","coachmark_message":"Tip","coachmark_style":"default",
            "coachmark_position":"center"}"""
        val activity = MainScreen.start {
            val app = RuntimeEnvironment.getApplication()
            val store = (Background.entry(app).elnoLiaDatabase.get() as ElnoLiaDatabase).elnoLiaDao()
            MainScreen.serve(app.getString(R.string.strapi_server_url), mapOf("/smart-popup" to """{"popup":[$coachMark]}""")).use {
                (Background.entry(app).elnoLiaManager.get() as ElnoLiaManager).updateElnoLia()
                Background.eventually { runBlocking { store.insertInTransaction() }.size == 1 }
            }
        }
        WorkManager.getInstance(activity).enqueue(OneTimeWorkRequest.Builder(ElnoLiaWorker::class.java).build())
        val main = MainScreen.main(activity)
        MainScreen.waitFor { main.viewModel.elnoLiaFlow.value as? ShowCoachmark }
        val root = MainScreen.waitFor { (main.binding.composeView as ComposeView).compositionRoot?.takeIf { "Tip" in it.shownTexts } }
        root.compose()
        MainScreen.idle()
        val manager = Background.entry(activity.application).elnoLiaManager.get() as ElnoLiaManager
        assertEquals(listOf("tip"), manager.popupQueue.map { it.popupId })
    }
}
