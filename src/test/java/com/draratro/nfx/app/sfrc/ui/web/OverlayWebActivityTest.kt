package com.draratro.nfx.app.sfrc.ui.web

import android.content.Intent
import android.view.View
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.common.SetupStatus
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.ui.main.MainScreen
import dagger.hilt.EntryPoints
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Device

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class OverlayWebActivityTest {
    private val server = MockWebServer().apply { start() }

    @After
    fun stop() = server.shutdown()

    /** The overlay browser, started as UrlLaunchHelper.openOverlayBrowser starts it, loads its URL under its toolbar. */
    @Test
    fun theOverlayBrowserLoadsItsUrlUnderItsToolbar() {
        val app = Device.start()
        EntryPoints.get(app, AppEntryPoint::class.java).accountState().setSetupStatus(SetupStatus.READY)
        val url = server.url("/page").toString()
        val intent = Intent(app, OverlayWebActivity::class.java).putExtra("url", url).putExtra("from", WebReferrer.INFO)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION)
        val activity = Robolectric.buildActivity(OverlayWebActivity::class.java, intent).setup().get()
        val web = MainScreen.waitFor { activity.currentPlayWebFragment()?.takeIf { shadowOf(it.binding.webView).lastLoadedUrl != null } }
        assertEquals(url, shadowOf(web.binding.webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, web.binding.footerBinding.toolbar.visibility)
    }
}
