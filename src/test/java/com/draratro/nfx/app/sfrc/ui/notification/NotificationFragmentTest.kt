package com.draratro.nfx.app.sfrc.ui.notification

import android.app.Notification
import android.app.NotificationManager
import androidx.compose.ui.platform.ComposeView
import com.draratro.nfx.app.sfrc.Background
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.notification.NotificationJobService
import com.draratro.nfx.app.sfrc.ui.main.MainScreen
import com.draratro.nfx.app.sfrc.ui.read.ReadFragment
import com.draratro.nfx.app.sfrc.ui.skim.NewsServers
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * The daily job posts the posts Strapi gives as a notification group; a tap on its summary opens the notice list, which
 * lists those posts, each opening its article.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class NotificationFragmentTest {
    private val servers = NewsServers.start(cms = mapOf("/daily-notification-post" to
        """{"items":[${listOf("d1", "d2").joinToString { """{"post":${NewsServers.union(it, "Daily $it")},"logicType":"","logicDetail":""}""" }}]}"""))

    @After
    fun stop() = servers.forEach { it.shutdown() }

    @Test
    fun aDailySummaryTapListsTheNotifiedPostsAndOpensOne() {
        val app = RuntimeEnvironment.getApplication()
        Background.finishSetup(app)
        Background.entry(app).accountState().apply { locale = "ja_JP"; saveToPreferences() }
        Robolectric.buildService(NotificationJobService::class.java).create().get()
            .onStartJob(Background.jobParameters(NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_0.jobId))
        val posted = MainScreen.waitFor { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.takeIf { it.size == 3 } }
        assertEquals(listOf("Daily d1", "Daily d2"), posted.mapNotNull { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() }.sorted())

        val summary = posted.single { it.flags and Notification.FLAG_GROUP_SUMMARY != 0 }
        val activity = MainScreen.start(shadowOf(summary.contentIntent).savedIntent) { NewsServers.storeTabs() }
        val list = MainScreen.waitFor {
            (MainScreen.screen(activity) as? NotificationFragment)?.takeIf { "Daily d1" in (it.view as ComposeView).compositionRoot!!.shownTexts }
        }
        val notices = list.viewModel.combinedState.value!!.filterIsInstance<SkimContent>()
        assertEquals(listOf("d1", "d2"), notices.map { it.post.uid })
        list.onItemOpened(notices.first(), ReadReferrer.UNKNOWN)
        val read = MainScreen.waitFor { MainScreen.screen(activity) as? ReadFragment }
        assertEquals("d1", read.navArgs.readArgs.postId)
        assertEquals(ReadReferrer.NOTIFICATION_VIEW_DAILY, read.navArgs.readArgs.readReferrer)
    }
}
