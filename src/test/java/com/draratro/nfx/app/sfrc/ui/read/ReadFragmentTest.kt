package com.draratro.nfx.app.sfrc.ui.read

import android.app.SearchManager
import android.content.Intent
import android.text.Selection
import android.text.Spannable
import android.text.style.ImageSpan
import android.view.ActionMode
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.CompositionRoot
import androidx.compose.runtime.n_2
import androidx.compose.ui.platform.ComposeView
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.common.TextSelectionItem
import com.draratro.nfx.app.sfrc.ui.compose.read.setSelectionCallback
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.ui.compose.screen.ReadActionLambda
import com.draratro.nfx.app.sfrc.ui.main.MainScreen
import com.draratro.nfx.app.sfrc.ui.skim.NewsServers
import com.draratro.nfx.app.sfrc.ui.share.ShareAppItem
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import dagger.hilt.EntryPoints
import kotlinx.coroutines.runBlocking
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.jsoup.Jsoup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.fakes.RoboMenuItem
import start.Device

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ReadFragmentTest {
    private val servers = NewsServers.start(mapOf("/api/Users/public/Items/p1" to """{"code":0,"item_metadata":{"id":{"uid":"p1",
        "network_id":"rss","code":"c1"},"read":false,"deleted":false,"created":1,"updated":2,"contact":{"name":"Feed"},
        "favourite":false,"cannot_like":false,"likes":0,"dislikes_count":0,"shared_count":0,"view_count":0,"comments":0,
        "contents":[{"type":"title","value":"Headline"},{"type":"link","url":"https://news/p1","description":"Body"}],"ranking_view_count":0,"ranking_position":0,"ranking_position_diff":0}}"""))

    @After
    fun stop() = servers.forEach { it.shutdown() }

    /** The article opened from a news list shows its title, its bookmark button and its feed, and goes into the read history. */
    @Test
    fun anOpenedArticleShowsItsTitleAndTextAndIsRecordedInHistory() {
        val activity = NewsServers.startMain()
        val read = open(activity)
        val texts = MainScreen.waitFor { (read.view as ComposeView).compositionRoot?.shownTexts?.takeIf { "Headline" in it && "Feed" in it } }
        assertTrue(texts.toString(), "Bookmark" in texts)
        val repository = EntryPoints.get(activity.application, AppEntryPoint::class.java).getItemRepository()
        assertEquals(listOf("p1"), MainScreen.waitFor {
            runBlocking { repository.getReadHistoryPostReferencesSuspend() }.map { it.childId }.takeIf { it.isNotEmpty() }
        })
    }

    /** The footer's share button, then "other apps" in the share panel (which offers Cancel): the system chooser sends the post's title and URL. */
    @Test
    fun sharingWithOtherAppsSendsTheTitleAndUrlThroughTheChooser() {
        val root = (open(NewsServers.startMain()).view as ComposeView).compositionRoot!!
        MainScreen.waitFor { remembered(root).filterIsInstance<ReadActionLambda>().firstOrNull { it.action == 2 } }.invoke()
        val other = MainScreen.waitFor {
            // The panel's row for the loaded post (the action's first text, in its slot named postId, is the title).
            remembered(root).firstOrNull {
                it?.javaClass?.simpleName == "KeywordShareAction" && (field(it, "tertiary") as ShareAppItem).type == ShareAppItem.Type.OTHER && field(it, "postId") == "Headline"
            }
        } as () -> Unit
        assertTrue(root.shownTexts.toString(), "Cancel" in root.shownTexts)
        other()
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, "Headline" in text && "https://news/p1" in text)
    }

    /** Extra large chosen in the article's text size dialog: the article, made anew, shows its body at that size (15 + 4 sp). */
    @Test
    fun theTextSizeChosenInTheArticleSetsItsBodySize() {
        val activity = NewsServers.startMain()
        val root = (open(activity).view as ComposeView).compositionRoot!!
        MainScreen.waitFor { remembered(root).filterIsInstance<ReadActionLambda>().firstOrNull { it.action == 1 } }.invoke()
        MainScreen.waitFor { root.shownTexts.takeIf { "Extra large" in it } }
        // What the row does (the stand-in keeps no modifiers to tap): it stores its index, then the screen is made anew.
        EntryPoints.get(activity.application, AppEntryPoint::class.java).getDataSource().putIntPref(PrefKey.KEY_TEXT_SIZE, 3)
        val again = MainScreen.controller.recreate().get()
        val body = MainScreen.waitFor {
            (MainScreen.screen(again)?.view as? ComposeView)?.compositionRoot?.let { remembered(it) }
                ?.filterIsInstance<TextView>()?.firstOrNull { it.text.toString() == "Body" }
        }
        assertEquals(19f, body.textSize)
    }

    /** An article whose first block reaches the in-article ad limit (6 by default) gets no more ad spots after that block. */
    @Test
    fun inArticleAdSpotsStopAtTheLimitPastANestedBlock() {
        val paragraph = "<p>" + "x".repeat(600) + "</p>"
        val body = Jsoup.parse("<div>" + paragraph.repeat(20) + "</div>" + paragraph.repeat(4)).body()
        InArticleAdInserter("n1", "p1").insertAds(body)
        assertEquals(6, body.getElementsByTag("newssuite_ad_insert_inner_mark").size)
    }

    /** Article text selected backwards (its start after its end), then Web search in the selection menu: the search gets the selected text. */
    @Test
    fun aTextSelectedBackwardsIsSearchedOnTheWeb() {
        val app = Device.start()
        val body = TextView(app).apply { text = "Hello world" }
        // As the article's text views get their selection menu.
        setSelectionCallback(null, body)
        Selection.setSelection(body.text as Spannable, 8, 2)
        body.customSelectionActionModeCallback!!.onActionItemClicked(NoActionMode, RoboMenuItem(TextSelectionItem.WEB_SEARCH.itemId))
        val search = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_WEB_SEARCH, search.action)
        assertEquals("llo wo", search.getStringExtra(SearchManager.QUERY))
    }

    /** A picture in the article's text that is wider than the card is scaled down to the card's width. */
    @Test
    fun aWidePictureInTheTextIsScaledToTheCard() {
        val app = Device.start()
        val file = File(app.cacheDir, "wide.png").also { ImageIO.write(BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB), "png", it) }
        val text = HtmlManager(app).parseHtml("<img src=\"file://$file\">", "", TextView(app))!!
        val picture = text.getSpans(0, text.length, ImageSpan::class.java).single().drawable
        MainScreen.waitFor { picture.bounds.takeIf { it.width() > 0 } }
        assertTrue(picture.bounds.toString(), picture.bounds.width() < app.resources.displayMetrics.widthPixels)
    }

    /** The action mode the menu's items are clicked in; the callback reads nothing from it. */
    private object NoActionMode : ActionMode() {
        override fun setTitle(title: CharSequence?) {}
        override fun setTitle(resId: Int) {}
        override fun setSubtitle(subtitle: CharSequence?) {}
        override fun setSubtitle(resId: Int) {}
        override fun setCustomView(view: View?) {}
        override fun invalidate() {}
        override fun finish() {}
        override fun getMenu(): Menu? = null
        override fun getTitle(): CharSequence? = null
        override fun getSubtitle(): CharSequence? = null
        override fun getCustomView(): View? = null
        override fun getMenuInflater(): MenuInflater? = null
    }

    companion object {
        /** The article opened from the first tab's news list, once its post has loaded and shows (its actions then carry it, not none). */
        fun open(activity: InitialActivity): ReadFragment {
            val skim = NewsServers.skim(activity, "Headline")
            skim.onItemOpened(skim.viewModel.combinedListLiveData.value!!.filterIsInstance<SkimContent>().single(), ReadReferrer.CATEGORY)
            return MainScreen.waitFor {
                (MainScreen.screen(activity) as? ReadFragment)?.takeIf {
                    it.viewModel.post.value != null && "Headline" in ((it.view as? ComposeView)?.compositionRoot?.shownTexts ?: emptyList<String>())
                }
            }
        }

        /** What the composition remembers: the click actions its buttons and rows carry (the stand-in has no nodes to tap). */
        fun remembered(root: CompositionRoot): List<Any?> =
            (n_2::class.java.getDeclaredField("slots").apply { isAccessible = true }.get(root.composer) as Map<*, *>).values.toList()

        private fun field(o: Any, name: String): Any? = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)
    }
}
