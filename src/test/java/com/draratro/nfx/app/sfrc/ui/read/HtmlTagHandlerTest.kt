package com.draratro.nfx.app.sfrc.ui.read

import android.text.Html
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** How the article's HTML lists and tables come out as text on the read screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HtmlTagHandlerTest {

    private fun render(html: String): String {
        val handler = HtmlTagHandler(ApplicationProvider.getApplicationContext())
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, null, handler).toString()
    }

    @Test
    fun markedItemsOfAnOrderedListAreNumberedAndTableCellsSpaced() {
        // The description parser marks ordered-list items, so they reach the handler.
        val list = render(
            "<ol><newssuite_ol_li_inner_mark>first</newssuite_ol_li_inner_mark>" +
                "<newssuite_ol_li_inner_mark>second</newssuite_ol_li_inner_mark></ol>" +
                "<ol><newssuite_ol_li_inner_mark>again</newssuite_ol_li_inner_mark></ol>"
        )
        assertTrue(list, list.contains(" 1. first"))
        assertTrue(list, list.contains(" 2. second"))
        // Numbering starts over with each list.
        assertTrue(list, list.contains(" 1. again"))

        val table = render("<table><tr><td>a</td><td>b</td></tr><tr><td>c</td></tr></table>")
        assertTrue(table, table.contains("a   b   \nc   "))
    }
}
