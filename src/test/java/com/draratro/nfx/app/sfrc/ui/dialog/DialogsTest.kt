/*
 * Starts the main screen with the CMS answering /smart-popup with one app-start reserved_dialog
 * popup of a given type, and /app-info with given settings. It then checks the dialog that popup
 * opens and what its buttons change. While the server is up, the start helper runs AppInfoWorker
 * to the end, updates ElnoLia from the CMS, and waits until the store gives popups back.
 * ElnoLiaWorker is enqueued only after the server has closed, so it works from what was stored.
 * Dialogs are found under the fragment tag built from their DialogID's value.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.Manifest
import android.app.NotificationManager
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.draratro.nfx.app.sfrc.Background
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaDatabase
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaManager
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.ui.main.MainScreen
import com.draratro.nfx.app.sfrc.worker.AppInfoWorker
import com.draratro.nfx.app.sfrc.worker.ElnoLiaWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The dialogs that the CMS's reserved smart popups open on the main screen at app start, and what their buttons hand back. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class DialogsTest {
    /**
     * Getters read the current application on each use rather than keeping one instance.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = Background.entry(app).preferences()

    /** The main screen after the CMS served [appInfos] and an app-start popup of reserved [type], shown by the start's ElnoLiaWorker. */
    private fun start(type: String, appInfos: String = "", before: () -> Unit = {}): InitialActivity {
        val activity = MainScreen.start {
            // before runs first, so any state it sets is in place when the settings and popups are
            // fetched.
            before()
            // Priority, frequency and expiration are given as 0, so only the reserved dialog type
            // varies between tests.
            val popup = """{"popup_id":"p","enabled":true,"display_timing":"app_start","display_priority":"0","display_frequency":"0",
                "display_expiration_timestamp":"0","popup_type":"reserved_dialog","reserved_dialog_type":"$type"}"""
            // use closes the server when the block ends, so every fetch must finish inside it.
            MainScreen.serve(app.getString(R.string.strapi_server_url), mapOf("/smart-popup" to """{"popup":[$popup]}""",
                "/app-info" to """{"variants":[],"app_infos":[$appInfos]}""")).use {
                val info = OneTimeWorkRequest.Builder(AppInfoWorker::class.java).build()
                WorkManager.getInstance(app).enqueue(info)
                // The worker is waited on until it finishes, so its fetch completes while the
                // server is still up.
                Background.eventually { WorkManager.getInstance(app).getWorkInfoById(info.id).get()!!.state.isFinished }
                (Background.entry(app).elnoLiaManager.get() as ElnoLiaManager).updateElnoLia()
                val store = (Background.entry(app).elnoLiaDatabase.get() as ElnoLiaDatabase).elnoLiaDao()
                // Polls until store.insertInTransaction() gives a non-empty result.
                Background.eventually { runBlocking { store.insertInTransaction() }.isNotEmpty() }
            }
        }
        // Enqueued after the server has closed, so the popup can come only from the stored data.
        WorkManager.getInstance(activity).enqueue(OneTimeWorkRequest.Builder(ElnoLiaWorker::class.java).build())
        return activity
    }

    /**
     * The fragment tag is the DialogID's value as a string. waitFor polls until a fragment of type
     * T is found under that tag.
     */
    private inline fun <reified T : DialogFragment> InitialActivity.shown(id: DialogID): T =
        MainScreen.waitFor { supportFragmentManager.findFragmentByTag(id.value.toString()) as? T }

    /** A reader the CMS's review thresholds take in: the three-button question, its "yes", then the second one's "don't ask again". */
    @Test
    fun theReviewRequestAsksTwiceAndARefusalTurnsItOff() {
        // Every read threshold is 0, so any reader meets them.
        val review = """{"name":"review_dialog_params","type":"params","ab_test_group":"","params":[{"locale":"default","enable":true,
            "readNum":0,"mymagazineReadNum":0,"latestWeekReadNum":0}]}"""
        // The locale the start keeps (it puts back ja_JP over any other).
        val activity = start("app_review_request", review) { Background.entry(app).accountState().locale = "ja_JP" }
        // The first dialog is the three-button pre-review question, showing the promotion message.
        val pre = activity.shown<ThreeButtonDialogFragment>(DialogID.PRE_REVIEW).dialog!!
        assertEquals(app.getString(R.string.review_promotion_message), pre.findViewById<TextView>(android.R.id.message).text.toString())
        val yes = pre.findViewById<Button>(R.id.dialogActionButton)
        assertEquals(app.getString(R.string.review_promotion_good), yes.text.toString())
        // Its positive button leads to the second dialog, REVIEW.
        yes.performClick()
        // Tapping dialogQrcodeButton on the REVIEW dialog must turn KEY_REVIEW_DIALOG_ENABLE off.
        activity.shown<ThreeButtonDialog>(DialogID.REVIEW).dialog!!.findViewById<Button>(R.id.dialogQrcodeButton).performClick()
        assertFalse(prefs.getBooleanPref(PrefKey.KEY_REVIEW_DIALOG_ENABLE))
    }

    /** Notifications off: the pre-opt-in dialog explains, and its OK asks for the permission once. */
    @Test
    fun theNotificationOptInLeadsToThePermissionRequest() {
        // Notifications are disabled before the start so that the opt-in popup's dialog is shown.
        val activity = start("notification_opt_in") { shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false) }
        val dialog = activity.shown<LinkTextDialog>(DialogID.NOTIFICATION_PRE_OPT_IN_DIALOG).dialog!!
        // The expected text is the description string with the two inner strings filled in.
        val text = app.getString(R.string.subscribe_edit_direct_desc_text, app.getString(R.string.subscribe_edit_direct_inter_list), app.getString(R.string.subscribe_edit_direct_inter_myfeed))
        assertEquals(text, dialog.findViewById<TextView>(R.id.text).text.toString())
        dialog.findViewById<View>(R.id.ok).performClick()
        // Idling lets the click's permission request reach the shadow activity before it is read.
        MainScreen.idle()
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // After OK, KEY_SHOW_NOTIFICATION_PRE_OPT_IN_DIALOG is off.
        assertFalse(prefs.getBooleanPref(PrefKey.KEY_SHOW_NOTIFICATION_PRE_OPT_IN_DIALOG))
    }
}
