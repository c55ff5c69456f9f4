package com.draratro.nfx.app.sfrc.util;

import android.text.Html;
import android.text.TextUtils;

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
}
