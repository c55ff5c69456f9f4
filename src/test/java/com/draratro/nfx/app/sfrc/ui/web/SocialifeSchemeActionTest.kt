package com.draratro.nfx.app.sfrc.ui.web

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** How a web page's socialife:// links are read: which action and which arguments. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SocialifeSchemeActionTest {

    private fun actionOf(url: String) = SocialifeSchemeAction.entries.first { it.matches(url) }

    @Test
    fun aFeedLinkKeepsTheWholeAddressAsItsOneArgument() {
        val url = "socialife://add_feed_url/https://news.example/feed/rss.xml"
        assertEquals(SocialifeSchemeAction.ADD_FEED_URL, actionOf(url))
        assertEquals(listOf("https://news.example/feed/rss.xml"), SocialifeSchemeAction.ADD_FEED_URL.extractFeedParameter(url))
        // Neither a longer action name nor a link without the scheme is taken for it.
        assertFalse(SocialifeSchemeAction.ADD_FEED_URL.matches("socialife://add_feed_url_other/x"))
        assertFalse(SocialifeSchemeAction.ADD_FEED_URL.matches("add_feed_url/x"))
        // A link with no known action still belongs to the scheme and reads as UNKNOWN.
        assertEquals(SocialifeSchemeAction.UNKNOWN, actionOf("socialife://no_such_action/1"))
    }

    @Test
    fun campaignLinksSplitTheirArgumentsAndTheLastKeepsItsSlashes() {
        val help = "socialife://campaign_help_page/post1/RSS_ADDED/https://help.example/a/b"
        assertEquals(SocialifeSchemeAction.CAMPAIGN_HELP_PAGE, actionOf(help))
        assertEquals(
            listOf("post1", "RSS_ADDED", "https://help.example/a/b"),
            SocialifeSchemeAction.CAMPAIGN_HELP_PAGE.extractFeedParameter(help)
        )
        // transit_weather/ and transit_weather_setting/ are told apart by the slash.
        assertEquals(SocialifeSchemeAction.TRANSIT_WEATHER_SETTING, actionOf("socialife://transit_weather_setting/"))
        assertEquals(SocialifeSchemeAction.TRANSIT_WEATHER, actionOf("socialife://transit_weather/x"))
        assertTrue(SocialifeSchemeAction.CAMPAIGN_ENTRY.isAddFeedAction.not())
    }

    @Test
    fun aFeedListLinkGivesEveryUrlInOrderAndItsGroupName() {
        val url = "socialife://add_feed_list/?url=https://a.example/rss&amp;url=https://b.example/atom&amp;group_name=Tech"
        assertEquals(SocialifeSchemeAction.ADD_FEED_LIST, actionOf(url))
        assertEquals(
            listOf("https://a.example/rss", "https://b.example/atom"),
            SocialifeSchemeAction.ADD_FEED_LIST.extractFeedParameter(url)
        )
        assertEquals("Tech", SocialifeSchemeAction.ADD_FEED_LIST.extractGroupName(url))
        assertEquals("", SocialifeSchemeAction.ADD_FEED_URL.extractGroupName(url))
    }
}
