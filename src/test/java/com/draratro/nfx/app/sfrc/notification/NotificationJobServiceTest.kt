package com.draratro.nfx.app.sfrc.notification

import android.net.Uri
import com.draratro.nfx.app.sfrc.Background
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo
import java.net.InetAddress
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Device

/** The job service the notification alarms schedule: a daily job asks Strapi for its posts once setup is done. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class NotificationJobServiceTest {
    private val app = Device.start()

    private fun start(info: NotificationJobInfo) =
        Robolectric.buildService(NotificationJobService::class.java).create().get().onStartJob(Background.jobParameters(info.jobId))

    @Test
    fun aDailyJobAsksForItsPostsOnlyAfterSetup() {
        val base = Uri.parse(app.getString(R.string.strapi_server_url))
        MockWebServer().apply { start(InetAddress.getByName(base.host), base.port) }.use { server ->
            server.enqueue(MockResponse().setResponseCode(404))
            assertFalse(start(NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_0))
            Background.eventually { true }
            assertEquals(0, server.requestCount)

            Background.finishSetup(app)
            Background.entry(app).accountState().apply { locale = "ja_JP"; saveToPreferences() }
            start(NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_0)
            Background.eventually { server.requestCount > 0 }
            assertTrue(server.takeRequest().path!!.startsWith("/daily-notification-post?locale=ja_JP"))
        }
    }
}
