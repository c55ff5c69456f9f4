/*
 * Reads a trend RSS document with TikXml into GoogleTrendResponse and checks the mapped fields.
 * The feed helper builds one document with two items. The first item has a picture and an extra
 * slot, and the second has no picture, so one string covers both a present and an absent optional
 * element. The parser is built with exceptionOnUnreadXml, so putting any unmapped element into the
 * slot turns the read into an IOException. Removing every item shows that the channel still reads,
 * with an empty list.
 */
package com.draratro.nfx.app.sfrc.trend

import com.tickaroo.tikxml.TikXml
import java.io.IOException
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

/**
 * The trend feed as the trend client reads it: each item with its traffic and news item, the
 * picture optional, and any element the feed's classes don't map refused.
 */
class GoogleTrendFeedTest {
    /**
     * exceptionOnUnreadXml(true) makes any element with no mapping fail the whole read instead of
     * being skipped.
     */
    private val xml = TikXml.Builder().exceptionOnUnreadXml(true).build()

    private fun feed(extra: String = "") = """
        <rss xmlns:atom="http://www.w3.org/2005/Atom" xmlns:ht="https://trends.example/ht" version="2.0">
          <channel>
            <title>Hot trends</title>
            <description>Daily trends</description>
            <link>https://trends.example/</link>
            <atom:link href="https://trends.example/feed" rel="self" type="application/rss+xml"/>
            <item>
              <title>eclipse</title>
              <ht:approx_traffic>20,000+</ht:approx_traffic>
              <description>sky</description>
              <link>https://trends.example/eclipse</link>
              <pubDate>Mon, 01 Jan 2024 09:00:00 +0900</pubDate>
              <ht:picture>https://img.example/e.png</ht:picture>
              <ht:news_item>
                <ht:news_item_title>Eclipse seen</ht:news_item_title>
                <ht:news_item_snippet>It was seen.</ht:news_item_snippet>
                <ht:news_item_url>https://news.example/1</ht:news_item_url>
                <ht:news_item_source>News</ht:news_item_source>
              </ht:news_item>
              $extra
            </item>
            <item>
              <title>rain</title>
              <ht:approx_traffic>5,000+</ht:approx_traffic>
              <description>wet</description>
              <link>https://trends.example/rain</link>
              <pubDate>Mon, 01 Jan 2024 10:00:00 +0900</pubDate>
              <ht:news_item>
                <ht:news_item_title>Rain falls</ht:news_item_title>
                <ht:news_item_snippet>It fell.</ht:news_item_snippet>
                <ht:news_item_url>https://news.example/2</ht:news_item_url>
                <ht:news_item_source>Weather</ht:news_item_source>
              </ht:news_item>
            </item>
          </channel>
        </rss>
    """.trimIndent()

    /**
     * The text is written as UTF-8 into an okio Buffer, which TikXml reads as its source.
     */
    private fun read(text: String) = xml.read(Buffer().writeUtf8(text), GoogleTrendResponse::class.java)

    @Test
    fun itemsAreReadAndUnmappedElementsRefused() {
        val channel = read(feed()).channel

        // Items keep their document order.
        assertEquals(listOf("eclipse", "rain"), channel.items.map { it.title })
        assertEquals("20,000+", channel.items[0].htApproxTraffic)
        assertEquals("https://img.example/e.png", channel.items[0].htPicture)
        // The second item has no ht:picture, so its field stays null.
        assertNull(channel.items[1].htPicture)
        assertEquals("Rain falls", channel.items[1].htNewsItem.htNewsItemTitle)
        // atom:link is read from its href attribute.
        assertEquals("https://trends.example/feed", channel.atomLink.href)

        // The unknown element sits inside the first item, so the refusal comes from an item's
        // mapping.
        assertThrows(IOException::class.java) { read(feed("<ht:unknown>x</ht:unknown>")) }
    }

    @Test
    fun aChannelWithNoItemsReadsAsAnEmptyList() {
        // (?s) lets the dot match newlines, and the greedy .* runs from the first <item> to the
        // last </item>, so both items are removed in one pass.
        val channel = read(feed().replace(Regex("(?s)<item>.*</item>"), "")).channel

        // With no item elements the list is empty, not null.
        assertEquals(emptyList<Item>(), channel.items)
        assertEquals("Hot trends", channel.title)
    }
}
