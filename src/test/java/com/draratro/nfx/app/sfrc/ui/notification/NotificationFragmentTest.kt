/*
 * Robolectric tests that run the notification job service by hand and then follow the posted
 * group's summary into the app's notice list. Each test instance starts its own mock servers, and
 * the daily CMS path answers with two posts. `run` finishes setup, sets the account locale, starts
 * the job and waits for an exact number of notifications. It then hands back the single group
 * summary. The summary's saved intent starts the main screen, and `list` waits until the composed
 * notice list shows a given text. The custom-slot test writes its slot list into preferences first
 * and clears one store in `finally`.
 */
package com.draratro.nfx.app.sfrc.ui.notification

import android.app.Notification
import android.app.NotificationManager
import androidx.compose.ui.platform.ComposeView
import com.draratro.nfx.app.sfrc.Background
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.notification.NotificationJobService
import com.draratro.nfx.app.sfrc.notification.NotificationJobUtils
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.ui.main.MainScreen
import com.draratro.nfx.app.sfrc.ui.read.ReadFragment
import com.draratro.nfx.app.sfrc.ui.skim.NewsServers
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * A daily or custom job posts the posts its server gives as a notification group; a tap on its summary opens the notice
 * list, which lists those posts, each opening its article.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class NotificationFragmentTest {
    /**
     * Each daily item wraps a post built by `NewsServers.union` with empty logic fields, so the
     * job gets two posts, d1 and d2; with the summary that makes the 3 notifications the daily
     * test waits for.
     */
    private val servers = NewsServers.start(cms = mapOf("/daily-notification-post" to
        """{"items":[${listOf("d1", "d2").joinToString { """{"post":${NewsServers.union(it, "Daily $it")},"logicType":"","logicDetail":""}""" }}]}"""))
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every read asks the shadow manager again and reflects notifications posted or
     * cancelled since the last read.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    /**
     * Kotlin's infix `and` binds tighter than `!=`, so this is `(flags and FLAG_GROUP_SUMMARY) !=
     * 0`.
     */
    private val Notification.isSummary get() = flags and Notification.FLAG_GROUP_SUMMARY != 0

    /**
     * Each test instance starts its own servers, so every one is shut down after each test.
     */
    @After
    fun stop() = servers.forEach { it.shutdown() }

    /** Runs [info]'s job as its alarm does, once setup is done; gives the group's summary once [count] are posted. */
    private fun run(info: NotificationJobInfo, count: Int): Notification {
        Background.finishSetup(app)
        Background.entry(app).accountState().apply { locale = "ja_JP"; saveToPreferences() }
        // The service is created through Robolectric and `onStartJob` is called directly with the
        // parameters for `info.jobId`, so no scheduler is involved.
        Robolectric.buildService(NotificationJobService::class.java).create().get().onStartJob(Background.jobParameters(info.jobId))
        // `waitFor` polls until the lambda gives non-null; `takeIf` holds that back until exactly
        // `count` notifications exist, and `single` then fails unless exactly one of them is a
        // summary.
        return MainScreen.waitFor { notifications.takeIf { it.size == count } }.single { it.isSummary }
    }

    /** The notice list [activity] shows, once it shows [title]. */
    private fun list(activity: InitialActivity, title: String) = MainScreen.waitFor {
        (MainScreen.screen(activity) as? NotificationFragment)?.takeIf { title in (it.view as ComposeView).compositionRoot!!.shownTexts }
    }

    /**
     * Keeps only the `SkimContent` entries of the view model's combined list; `!!` fails the test
     * if no state has been set yet.
     */
    private fun NotificationFragment.notices() = viewModel.combinedState.value!!.filterIsInstance<SkimContent>()

    @Test
    fun aDailySummaryTapListsTheNotifiedPostsAndOpensOne() {
        val summary = run(NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_0, 3)
        // `mapNotNull` drops notifications without `EXTRA_TEXT`, and the assertion expects only
        // the two post notifications to carry one; sorting makes the posting order irrelevant.
        assertEquals(listOf("Daily d1", "Daily d2"), notifications.mapNotNull { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() }.sorted())

        // The main screen starts from the intent saved in the summary's pending intent, as a tap
        // would deliver it; `storeTabs` runs first.
        val activity = MainScreen.start(shadowOf(summary.contentIntent).savedIntent) { NewsServers.storeTabs() }
        val list = list(activity, "Daily d1")
        // The list keeps the server's order: d1, then d2.
        assertEquals(listOf("d1", "d2"), list.notices().map { it.post.uid })
        // The tapped summary is taken off by the tag it was posted with.
        assertTrue(notifications.none { it.isSummary })
        // The item is opened with `UNKNOWN`, yet the read screen's referrer asserted below is the
        // daily-notification one.
        list.onItemOpened(list.notices().first(), ReadReferrer.UNKNOWN)
        val read = MainScreen.waitFor { MainScreen.screen(activity) as? ReadFragment }
        assertEquals("d1", read.navArgs.readArgs.postId)
        assertEquals(ReadReferrer.NOTIFICATION_VIEW_DAILY, read.navArgs.readArgs.readReferrer)
    }

    /** A custom slot notifies its feed's newest posts (the first tab's here). */
    @Test
    fun aCustomSummaryTapListsTheFeedsPosts() {
        // One enabled slot for feed t1 at 7:00.
        val slots = """[{"notification_id":1,"enabled":true,"feed_id":"t1","hour":7,"minute":0,"update_time":""}]"""
        try {
            NewsServers.storeTabs()
            // The same slot list goes into both preference stores, the job's and the app entry's,
            // so each side reads the one slot.
            listOf(NotificationJobUtils.preferences, Background.entry(app).preferences()).forEach { it.putStringPref(PrefKey.KEY_NEW_POST_NOTIFICATION_ITEM_LIST, slots) }
            // Count 2: the feed's one post plus the summary.
            val activity = MainScreen.start(shadowOf(run(NotificationJobInfo.CUSTOM_NOTIFICATION_JOB_0, 2).contentIntent).savedIntent)
            assertEquals(listOf("p1"), list(activity, "Headline").notices().map { it.post.uid })
        } finally {
            // Runs even when an assertion fails, so the job's store does not keep the slot for
            // later tests.
            NotificationJobUtils.preferences.putStringPref(PrefKey.KEY_NEW_POST_NOTIFICATION_ITEM_LIST, "")
        }
    }
}
