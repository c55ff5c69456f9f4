package com.draratro.nfx.app.sfrc.util;

import android.content.Context;
import android.net.Uri;
import java.nio.charset.StandardCharsets;

import java.net.URLEncoder;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Text checks and clean-ups for strings that may carry HTML markup (ad texts, post bodies).
 */
public final class HtmlUtils {

    private HtmlUtils() {
    }

    /** The text with its tags and entities resolved, trimmed; "" for null. */
    public static String toPlainText(String text) {
        if (text == null) {
            return "";
        }
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    /** True when nothing but markup and white space is left once the tags are removed. */
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(toPlainText(text));
    }

    /** True for null, "" and text of white space only (markup is not removed). */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** The text with its tags removed and its line breaks and runs of spaces made single spaces. */
    public static CharSequence sanitize(CharSequence text) {
        if (text == null) {
            return "";
        }
        return toPlainText(text.toString()).replaceAll("[\\r\\n\\t]+", " ");
    }

    /** Collapses runs of white space to one space and trims. */
    public static String normalize(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("\\s+", " ").trim();
    }

    /** Only non-empty single-paragraph text is cut to the view's width with an ellipsis. */
    public static boolean isEllipsizable(String text) {
        return !TextUtils.isEmpty(text) && text.indexOf('\n') < 0;
    }

    /**
     * A copy of the text whose URL links hand their address to the listener instead of opening it
     * (with a click sound when a context is given).
     */
    public static Spanned applyLinkClickSpans(Context context, Spanned text, Function1<Uri, Unit> listener) {
        SpannableString result = new SpannableString(text);
        for (URLSpan span : result.getSpans(0, result.length(), URLSpan.class)) {
            int start = result.getSpanStart(span);
            int end = result.getSpanEnd(span);
            int flags = result.getSpanFlags(span);
            result.removeSpan(span);
            result.setSpan(new UrlClickableSpan(context, Uri.parse(span.getURL()), listener), start, end, flags);
        }
        return result;
    }

    /** The words encoded as a URL query value (UTF-8). */
    public static String encode(String text) {
        return URLEncoder.encode(text == null ? "" : text, StandardCharsets.UTF_8);
    }

    public static String stripHtml(String text) {
        return toPlainText(text);
    }

    public static String trimText(String text) {
        return normalize(text);
    }
}
