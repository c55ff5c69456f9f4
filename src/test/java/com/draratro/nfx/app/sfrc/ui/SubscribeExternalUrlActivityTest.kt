package com.draratro.nfx.app.sfrc.ui

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.SocialifeApplication
import com.draratro.nfx.app.sfrc.common.SetupStatus
import com.draratro.nfx.app.sfrc.ui.dialog.MessageDialogFragment
import com.draratro.nfx.app.sfrc.ui.dialog.MessageProgressDialog
import dagger.hilt.EntryPoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Device

/** The manifest's VIEW handler for socialife://add_feed_url/ links (older generation). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class SubscribeExternalUrlActivityTest {

    private fun open(app: android.app.Application): SubscribeExternalUrlActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("socialife://add_feed_url/https://example.com/feed.rss"))
            .setPackage(app.packageName)
        val activity = Robolectric.buildActivity(SubscribeExternalUrlActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun SubscribeExternalUrlActivity.dialog() = supportFragmentManager.fragments.filterIsInstance<MessageDialogFragment>().single()

    private fun SubscribeExternalUrlActivity.message() = dialog().requireArguments().getCharSequence("message").toString()

    /** The older classes keep one holder per process, so the terms check and the link go in one run. */
    @Test
    fun linkAsksToSubscribeToItsFeedOnceTheTermsAreAgreed() {
        val app = Device.start()
        assertTrue(open(app).message().contains("Please agree to the"))
        EntryPoints.get(app, AppEntryPoint::class.java).getAccountProfile().setSetupStatus(SetupStatus.READY)
        val activity = open(app)
        assertEquals("Subscribe to https://example.com/feed.rss?", activity.message())
        // OK: the progress dialog says what is under way while the feed is subscribed, then the screen closes.
        (activity.dialog().dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).runOneTask()
        val progress = activity.supportFragmentManager.fragments.filterIsInstance<MessageProgressDialog>().single()
        assertEquals(R.string.progress_setting, progress.requireArguments().getInt("message_res_id"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(SocialifeApplication.from(app).feedManager.isRegistered("https://example.com/feed.rss"))
        assertTrue(activity.isFinishing)
    }
}
