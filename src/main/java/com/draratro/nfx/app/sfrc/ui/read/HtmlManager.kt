/*
 * Builds styled text for a TextView from HTML: lists may be flattened into marks and breaks,
 * Html.fromHtml parses with a fresh Coil image getter and one shared tag handler, then quote and
 * image spans are rebuilt. The tag handler keeps its list and table state across calls.
 */
package com.draratro.nfx.app.sfrc.ui.read

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.text.style.QuoteSpan
import android.widget.TextView
import androidx.annotation.ColorInt
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints
import java.util.Locale

class HtmlManager(private val context: Context) {
    private val tagHandler = HtmlTagHandler(context)
    private val profileUrlMatcher = SiteMatcher(context)

    fun parseHtml(html: String, profileUrl: String, textView: TextView): Spanned? {
        if (TextUtils.isEmpty(html)) {
            return null
        }

        // Substring match: any entry of listConversionUrls found anywhere in profileUrl counts.
        val isProfileUrl = !TextUtils.isEmpty(profileUrl)
            && profileUrlMatcher.listConversionUrls.any { profileUrl.contains(it) }

        // 対象URLまたはSamsung端末の場合はリストタグを記号と改行に置き換える
        val needsListConversion = isProfileUrl || run {
            val prefsStore =
                EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
                    .getPrefsStore()
            val brand = prefsStore.deviceBrand
            val manufacturer = prefsStore.deviceManufacturer
            "samsung" == brand.lowercase(Locale.ENGLISH)
                || "samsung" == manufacturer.lowercase(Locale.ENGLISH)
        }

        // フォーマット変換
        var convertedHtml = html
        if (needsListConversion) {
            convertedHtml = convertedHtml.replace(Regex("<li>"), "\uff65")
                .replace(Regex("</li>"), "<br>")
            // List wrappers are dropped only when an opening <ul> is present; <ol> tags are kept
            // for the tag handler.
            if (convertedHtml.contains("<ul>")) {
                convertedHtml = convertedHtml.replace(Regex("<ul>"), "")
                    .replace(Regex("</ul>"), "")
            }
        }

        val displayText = Html.fromHtml(
            convertedHtml,
            Html.FROM_HTML_MODE_LEGACY,
            CoilImageGetter(context, textView),
            tagHandler
        ) ?: return null

        val length = displayText.length
        if (length == 0) {
            return displayText
        }

        // Reuses the parsed builder when it is one, so spans can be edited in place.
        val builder = displayText as? SpannableStringBuilder ?: SpannableStringBuilder(displayText)

        // 引用装飾置き換え
        builder.getSpans(0, length, QuoteSpan::class.java)?.also {
            if (it.isNotEmpty()) {
                val color = context.getColor(R.color.read_text_description_quote)
                it.forEach { quoteSpan ->
                    builder.setSpan(
                        ExtendedQuoteSpan(color),
                        builder.getSpanStart(quoteSpan),
                        builder.getSpanEnd(quoteSpan),
                        builder.getSpanFlags(quoteSpan)
                    )
                    builder.removeSpan(quoteSpan)
                }
            }
        }

        // ImageSpan置き換え（ソース付き）
        builder.getSpans(0, length, ImageSpan::class.java)?.also {
            it.forEach { imageSpan ->
                val src = imageSpan.source ?: ""
                builder.setSpan(
                    ImageSpan(imageSpan.drawable, src, ImageSpan.ALIGN_BASELINE),
                    builder.getSpanStart(imageSpan),
                    builder.getSpanEnd(imageSpan),
                    builder.getSpanFlags(imageSpan)
                )
                builder.removeSpan(imageSpan)
            }
        }
        return builder
    }

    class ExtendedQuoteSpan(@ColorInt color: Int) : QuoteSpan(color)
}
