package com.draratro.nfx.app.sfrc.ui.main

import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import androidx.fragment.app.Fragment
import app.notification.DailyNotificationIntentFactory
import com.draratro.nfx.app.sfrc.Background
import com.draratro.nfx.app.sfrc.common.NotificationDefaultSlot
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo
import com.draratro.nfx.app.sfrc.notification.builder.DailyNotificationBuilder.ClickInfo
import com.draratro.nfx.app.sfrc.ui.bookmark.BookmarkFragment
import com.draratro.nfx.app.sfrc.ui.category.CategoryFragment
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder.LaunchExtra
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import com.draratro.nfx.app.sfrc.ui.notification.NotificationFragment
import com.draratro.nfx.app.sfrc.ui.notification.NotificationFragmentArgs
import com.draratro.nfx.app.sfrc.ui.preview.PreviewFragment
import com.draratro.nfx.app.sfrc.ui.preview.PreviewFragmentArgs
import com.draratro.nfx.app.sfrc.ui.read.ReadFragment
import com.draratro.nfx.app.sfrc.ui.skim.NewsServers
import com.draratro.nfx.app.sfrc.ui.skim.SkimFragment
import com.draratro.nfx.app.sfrc.ui.weather.JwaWeatherFragment
import com.draratro.nfx.app.sfrc.ui.web.PlayWebFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import newsitem.ItemInfo
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * A set-up user starts the app from a widget, a launcher shortcut, a notification, a link or another
 * app's share: InitialActivity gets the intent those build, and the start lands on its screen.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class LaunchHandlerTest {
    private val servers = NewsServers.start(tags = listOf("t1", "t2"))
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = servers.forEach { it.shutdown() }

    /** The screen shown over the main screen, or the main screen's tab, once it is a [T]. */
    private inline fun <reified T : Fragment> reach(intent: Intent): T {
        val activity = NewsServers.startMain(intent)
        return MainScreen.waitFor { MainScreen.screen(activity) as? T ?: runCatching { MainScreen.tab(activity) }.getOrNull() as? T }
    }

    /** The Latest tab's page once it shows a tab other than the first. */
    private fun shownTab(intent: Intent): String {
        val activity = NewsServers.startMain(intent)
        return MainScreen.waitFor { ((MainScreen.tab(activity) as? CategoryFragment)?.currentPageFragment as? SkimFragment)?.newsId?.takeIf { it != "t1" } }
    }

    private fun launch(extra: LaunchExtra) = UrlLaunchHelper.createLaunchIntent(app, extra, true)

    /** A tapped post of the news widget (the row's fill-in intent). */
    @Test
    fun aWidgetPostOpensItsArticle() {
        val intent = Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .putExtra(LaunchExtra.LAUNCHED_FROM_SIMPLE_WIDGET.key, true).putExtra(LaunchExtra.WIDGET_NEWS_ID.key, "t1")
            .putExtra(LaunchExtra.WIDGET_SPECIAL_NEWS_ID.key, "widget_t1").putExtra(LaunchExtra.WIDGET_POST_ID.key, "p1")
        assertEquals("p1", reach<ReadFragment>(intent).navArgs.readArgs.postId)
    }

    /** The bookmarks entry of the launcher's shortcut list, as the application put it there. */
    @Test
    fun theBookmarksShortcutOpensTheFavoriteTab() {
        val shortcuts = app.getSystemService(ShortcutManager::class.java)
        reach<BookmarkFragment>(MainScreen.waitFor { shortcuts.dynamicShortcuts.firstOrNull { it.id == "shortcut_list_bookmark" } }.intent!!)
    }

    @Test
    fun aPinnedTabShortcutOpensItsTab() {
        assertEquals("t2", shownTab(launch(LaunchExtra.LAUNCHED_FROM_PINNED_SHORTCUT).putExtra(LaunchExtra.PINNED_SHORTCUT_NEWS_ID.key, "t2")))
    }

    /** A custom notification's post, tapped as the custom job posts it. */
    @Test
    fun aCustomNotificationsPostOpensItsArticle() {
        val factory = Background.entry(app).dailyNotificationIntentFactory.get() as DailyNotificationIntentFactory
        val tap = factory.createPendingIntent(ItemInfo("t1", "p1"), ClickInfo.MAIN_1, 70000, NotificationJobInfo.CUSTOM_NOTIFICATION_JOB_0, 70015)
        assertEquals("p1", reach<ReadFragment>(shadowOf(tap).savedIntent).navArgs.readArgs.postId)
    }

    @Test
    fun theWeatherNotificationOpensTheWeatherScreen() {
        reach<JwaWeatherFragment>(launch(LaunchExtra.LAUNCHD_FROM_JWA_WEATHER_NOTIFICATION))
    }

    @Test
    fun aDeepLinkToATabOpensTheTab() {
        assertEquals("t2", shownTab(Intent(Intent.ACTION_VIEW, Uri.parse("newssuite://st?launch=tab&ids=t2"))))
    }

    @Test
    fun aDeepLinkToAPageOpensItInTheWebScreen() {
        val web = reach<PlayWebFragment>(Intent(Intent.ACTION_VIEW, Uri.parse("newssuite://st?launch=web&url=https%3A%2F%2Fnews.example%2Fa")))
        assertEquals("https://news.example/a", web.args.loadUrl)
    }

    /** An escape the page's own address carries stays as it is. */
    @Test
    fun aDeepLinkedPageKeepsTheEscapesOfItsAddress() {
        val web = reach<PlayWebFragment>(Intent(Intent.ACTION_VIEW, Uri.parse("newssuite://st?launch=web&url=https%3A%2F%2Fnews.example%2Fa%3Fq%3Da%2526b")))
        assertEquals("https://news.example/a?q=a%26b", web.args.loadUrl)
    }

    /** Text shared from another app: an address is offered as a feed, other text as a keyword. */
    @Test
    fun sharedTextOpensItsPreview() {
        val url = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://news.example/feed")
        assertEquals("https://news.example/feed", PreviewFragmentArgs.fromBundle(reach<PreviewFragment>(url).requireArguments()).previewArgs!!.url)
    }

    @Test
    fun aSharedKeywordOpensItsPreview() {
        val keyword = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "election")
        assertEquals("election", PreviewFragmentArgs.fromBundle(reach<PreviewFragment>(keyword).requireArguments()).previewArgs!!.keyword)
    }

    @Test
    fun aSharedKeywordBeginningWithTheWebSchemesLettersOpensItsPreview() {
        val keyword = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "httpd tuning")
        assertEquals("httpd tuning", PreviewFragmentArgs.fromBundle(reach<PreviewFragment>(keyword).requireArguments()).previewArgs!!.keyword)
    }
}
