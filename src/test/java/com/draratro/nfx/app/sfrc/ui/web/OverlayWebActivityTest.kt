package com.draratro.nfx.app.sfrc.ui.web

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.common.ParentInfo
import com.draratro.nfx.app.sfrc.common.SetupStatus
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.main.MainScreen
import com.draratro.nfx.app.sfrc.ui.share.ShareAppItem
import com.draratro.nfx.app.sfrc.ui.preview.PreviewFragmentTest
import com.draratro.nfx.app.sfrc.ui.skim.NewsServers
import com.draratro.nfx.app.sfrc.ui.subscribe.SubscribeKeywordDialog
import dagger.hilt.EntryPoints
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
    private val url = server.url("/page").toString()

    @After
    fun stop() = server.shutdown()

    /** The overlay browser, started as UrlLaunchHelper.openOverlayBrowser starts it, once its page has its URL. */
    private fun open(): Pair<OverlayWebActivity, PlayWebFragment> {
        val app = Device.start()
        EntryPoints.get(app, AppEntryPoint::class.java).accountState().setSetupStatus(SetupStatus.READY)
        val intent = Intent(app, OverlayWebActivity::class.java).putExtra("url", url).putExtra("from", WebReferrer.INFO)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION)
        val activity = Robolectric.buildActivity(OverlayWebActivity::class.java, intent).setup().get()
        return activity to MainScreen.waitFor { activity.currentPlayWebFragment()?.takeIf { shadowOf(it.binding.webView).lastLoadedUrl != null } }
    }

    /** The overlay browser loads its URL under its toolbar. */
    @Test
    fun theOverlayBrowserLoadsItsUrlUnderItsToolbar() {
        val web = open().second
        assertEquals(url, shadowOf(web.binding.webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, web.binding.footerBinding.toolbar.visibility)
    }

    /** A page's keyword link asks whether to subscribe to the keyword; yes registers it on the news server into My Magazine. */
    @Test
    fun aKeywordLinkOfThePageSubscribesToTheKeywordOnceConfirmed() {
        val servers = NewsServers.start(mapOf("/api/Users/public/RegisteredServices" to PreviewFragmentTest.KEYWORD_REGISTERED))
        try {
            val (activity, web) = open()
            assertTrue(shadowOf(web.binding.webView).webViewClient.shouldOverrideUrlLoading(web.binding.webView, "socialife://add_feed_keyword/Tennis"))
            val dialog = MainScreen.waitFor { activity.supportFragmentManager.fragments.filterIsInstance<SubscribeKeywordDialog>().firstOrNull() }
            (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            val dao = EntryPoints.get(activity.application, AppEntryPoint::class.java).getItemRepository().itemDao
            MainScreen.waitFor { runBlocking { dao.getTagReferences(ParentInfo.MY_MAGAZINE.id) }.firstOrNull { it.childId == "k1" } }
        } finally {
            servers.forEach { it.shutdown() }
        }
    }

    /** A keyword link whose keyword does not decode is passed over: no question is asked and the page stays. */
    @Test
    fun aKeywordLinkThatDoesNotDecodeIsPassedOver() {
        val (activity, web) = open()
        assertTrue(shadowOf(web.binding.webView).webViewClient.shouldOverrideUrlLoading(web.binding.webView, "socialife://add_feed_keyword/100%"))
        MainScreen.idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is SubscribeKeywordDialog })
        assertEquals(url, shadowOf(web.binding.webView).lastLoadedUrl)
    }

    /** An intent link naming a non-browsable activity is resolved as it would launch: nothing takes it, so the page keeps it instead of crashing. */
    @Test
    fun anIntentLinkToANonBrowsableActivityIsLeftToThePage() {
        val (activity, web) = open()
        shadowOf(activity.application).checkActivities(true)
        assertFalse(shadowOf(web.binding.webView).webViewClient.shouldOverrideUrlLoading(web.binding.webView, NON_BROWSABLE_LINK))
    }

    /** The older web client resolves such a link the same way. */
    @Test
    fun theOlderClientLeavesAnIntentLinkToANonBrowsableActivityToThePage() {
        val (activity, web) = open()
        shadowOf(activity.application).checkActivities(true)
        assertFalse(NSWebViewClient(activity, null, null).shouldOverrideUrlLoading(web.binding.webView, NON_BROWSABLE_LINK))
    }

    /** A blank keyword, once confirmed, ends its registration: the progress dialog closes instead of staying up. */
    @Test
    fun aConfirmedBlankKeywordClosesTheProgress() {
        val (activity, web) = open()
        assertTrue(shadowOf(web.binding.webView).webViewClient.shouldOverrideUrlLoading(web.binding.webView, "socialife://add_feed_keyword/%20"))
        val dialog = MainScreen.waitFor { activity.supportFragmentManager.fragments.filterIsInstance<SubscribeKeywordDialog>().firstOrNull() }
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        MainScreen.idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag(DialogID.PROGRESS_REGISTER_FEED.value.toString()))
    }

    /** The footer's share opens the share list with the page; its last entry hands the page's URL to the system chooser. */
    @Test
    fun theFooterShareListHandsThePageToTheChooser() {
        val (activity, web) = open()
        web.binding.footer.binding.shareButton.performClick()
        MainScreen.idle()
        val list = (activity.supportFragmentManager.findFragmentByTag(DialogID.SHARE_URL.value.toString()) as DialogFragment).dialog as AlertDialog
        assertEquals(activity.getString(R.string.share_other_apps), (list.listView.adapter.getItem(list.listView.adapter.count - 1) as ShareAppItem).label)
        shadowOf(list).clickOnItem(list.listView.adapter.count - 1)
        MainScreen.idle()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertTrue(chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains(url))
    }

    private companion object {
        const val NON_BROWSABLE_LINK = "intent:#Intent;component=com.draratro.nfx.app.sfrc/.ui.settings.SettingsActivity;end"
    }
}
