package com.draratro.nfx.app.sfrc.ui.notification

import androidx.compose.ui.platform.ComposeView
import app.notification.DailyNotificationIntentFactory
import com.draratro.nfx.app.sfrc.Background
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.notification.builder.DailyNotificationBuilder.ClickInfo
import com.draratro.nfx.app.sfrc.ui.main.MainScreen
import com.draratro.nfx.app.sfrc.ui.read.ReadFragment
import com.draratro.nfx.app.sfrc.ui.skim.NewsServers
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import newsitem.ItemInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The notification list a tap on a daily notification's summary opens: the slot's posts from the server, each opening its article. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class NotificationFragmentTest {
    private val servers = NewsServers.start()

    @After
    fun stop() = servers.forEach { it.shutdown() }

    @Test
    fun aDailySummaryTapListsTheSlotsPostsAndOpensOne() {
        val app = RuntimeEnvironment.getApplication()
        val factory = Background.entry(app).dailyNotificationIntentFactory.get() as DailyNotificationIntentFactory
        val tap = factory.createPendingIntent(ItemInfo("20000", "p1"), ClickInfo.SUMMARY, 20000, NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_0, 14)
        val activity = MainScreen.start(shadowOf(tap).savedIntent) { NewsServers.storeTabs() }
        val list = MainScreen.waitFor {
            (MainScreen.screen(activity) as? NotificationFragment)?.takeIf { "Headline" in (it.view as ComposeView).compositionRoot!!.shownTexts }
        }
        val notice = list.viewModel.combinedState.value!!.filterIsInstance<SkimContent>().first()
        list.onItemOpened(notice, ReadReferrer.UNKNOWN)
        val read = MainScreen.waitFor { MainScreen.screen(activity) as? ReadFragment }
        assertEquals("p1", read.navArgs.readArgs.postId)
        assertEquals(ReadReferrer.NOTIFICATION_VIEW_DAILY, read.navArgs.readArgs.readReferrer)
    }
}
