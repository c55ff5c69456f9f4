/*
 * Html.TagHandler that writes list markers, spaces table cells, and tints and shrinks figcaption
 * text as Html.fromHtml passes it opening and closing tags. Its fields persist across calls and
 * documents; only ul, ol and table tags reset them.
 */
package com.draratro.nfx.app.sfrc.ui.read

import android.content.Context
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import androidx.annotation.ColorInt
import com.draratro.nfx.app.sfrc.R
import org.xml.sax.XMLReader

/**
 * 置き換えタグがない場合、独自のHTMLタグの追加や、一部タグの装飾に対応する
 * 置き換えタグがある場合は「newssuite_」を先頭に追加する
 */
class HtmlTagHandler(val context: Context) : Html.TagHandler {

    private var inTable = false // True if we're inside a table
    private var firstListItem = true // True if the next list tag starts an item
    /**
     * Set by the latest ul or ol tag, opening or closing, and left as is after the list ends, so
     * it decides how any later li is marked.
     */
    private var listType = ""
    private var orderedIndex = 1

    override fun handleTag(
        opening: Boolean,
        tag: String,
        output: Editable,
        xmlReader: XMLReader
    ) {
        // There is no opening check: both the opening and closing list tag append a newline and
        // restart the item toggle.
        if (tag.equals("ul", true)) {
            listType = "ul"
            output.append("\n")
            firstListItem = true
        } else if (tag.equals("ol", true)) {
            listType = "ol"
            output.append("\n")
            firstListItem = true
            orderedIndex = 1
        } else if (tag.equals("li", true) && listType.equals(
                "ul", true
            )
        ) {
            // The toggle ignores opening and relies on li open and close calls alternating: the
            // first call appends the bullet, the next a newline.
            if (firstListItem) {
                output.append(" \u2022 ")
                firstListItem = false
            } else {
                output.append("\n")
                firstListItem = true
            }
        } else if ((tag.equals("li", true) || tag.equals(
                "newssuite_ol_li_inner_mark", true
            ))
            && listType.equals(
                "ol", true
            )
        ) {
            // For calls <ol>, <li>, "A", </li>, <li>, "B", </li>, </ol> the output is a newline, "
            // 1. A", a newline, " 2. B" and two newlines; the closing ol resets orderedIndex to 1.
            if (firstListItem) {
                output.append(" %d. ".format(orderedIndex))
                orderedIndex++ // TODO: あと、opening に応じて出力を変えるべきか、マーカーの種類で変えるべきか
                firstListItem = false
            } else {
                output.append("\n")
                firstListItem = true
            }
        }

        //table のテキスト挿入
        if (tag.equals("table", ignoreCase = true) && opening) {
            inTable = true
        } else if (tag.equals("table", ignoreCase = true) && !opening) {
            inTable = false
        } else if (inTable) {
            if (tag.equals("caption", ignoreCase = true) && !opening) {
                output.append("\n")
            } else if (tag.equals("tr", ignoreCase = true) && !opening) {
                output.append("\n")
            } else if (tag.equals("th", ignoreCase = true) && !opening) {
                output.append("   ")
            } else if (tag.equals("td", ignoreCase = true) && !opening) {
                output.append("   ")
            }
        }

        if (tag.equals("figcaption", ignoreCase = true)) {
            val len = output.length
            //色指定時には参照したい色管理処理が実装された段階で対応が必要
            val typedArray =
                context.theme.obtainStyledAttributes(intArrayOf(R.attr.colorOnSurfaceVariant))
            @ColorInt
            val mLinkColor = typedArray.getColor(0, 0)
            typedArray.recycle()
            if (opening) {
                // A zero-length inclusive-exclusive span marks where the caption starts; the close
                // branch looks it up by that exact flag.
                output.setSpan(
                    ForegroundColorSpan(mLinkColor),
                    len,
                    len,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            } else {
                // 装飾対象を検索
                var obj: ForegroundColorSpan? = null
                val spans = output.getSpans(0, output.length, ForegroundColorSpan::class.java)
                if (spans?.isEmpty() == false) {
                    // Scans from the end so the most recent marker wins; any ForegroundColorSpan
                    // with this exact flag is taken as one.
                    for (i in spans.indices.reversed()) {
                        val span = spans[i]
                        val flags = output.getSpanFlags(span)
                        if (flags == Spanned.SPAN_INCLUSIVE_EXCLUSIVE) {
                            obj = span
                            break
                        }
                    }
                }

                if (obj != null) {
                    val where = output.getSpanStart(obj)
                    output.removeSpan(obj)

                    // A caption opened at length 40 and closed at 45 gets colour and 85% size on
                    // 40..45; an empty one gets no styling, though its marker is still removed.
                    if (where != len) {
                        output.setSpan(
                            ForegroundColorSpan(mLinkColor),
                            where,
                            len,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        output.setSpan(
                            RelativeSizeSpan(0.85f),
                            where,
                            len,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
        }
    }
}
