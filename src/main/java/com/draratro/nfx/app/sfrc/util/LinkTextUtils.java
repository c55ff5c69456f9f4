package com.draratro.nfx.app.sfrc.util;

import java.util.regex.Matcher;

import android.text.style.URLSpan;

import android.text.style.ForegroundColorSpan;

import android.text.Spanned;

import android.text.SpannableString;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

/** Links in user text. */
public final class LinkTextUtils {

    /** http and https links up to the next white space. */
    public static final Pattern URL_PATTERN = Pattern.compile("https?://[^\\s]+");

    private LinkTextUtils() {
    }

    /** The URL encoded as a query parameter value. */
    public static String encodeUrl(String url) {
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }

    /** The text with each link tappable and drawn in the colour. */
    public static CharSequence linkify(Context context, CharSequence text, int color) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher matcher = URL_PATTERN.matcher(spannable);
        while (matcher.find()) {
            spannable.setSpan(new URLSpan(matcher.group()), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /** The text with each link tappable, in the theme's link colour. */
    public static CharSequence linkify(Context context, CharSequence text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher matcher = URL_PATTERN.matcher(spannable);
        while (matcher.find()) {
            spannable.setSpan(new URLSpan(matcher.group()), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /** The links drawn in the colour, not tappable (the list row takes the tap). */
    public static CharSequence colorLinks(Context context, CharSequence text, int color) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher matcher = URL_PATTERN.matcher(spannable);
        while (matcher.find()) {
            spannable.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /** A text that already has spans (from HTML) with its plain links made tappable too. */
    public static CharSequence linkifySpanned(Context context, Spanned text) {
        return linkify(context, text);
    }

    /** Links, @names and #tags of a tweet, tappable and in the colour. */
    public static CharSequence linkifyTwitter(Context context, CharSequence text, int color) {
        SpannableString spannable = new SpannableString(linkify(context, text, color));
        Matcher matcher = TWITTER_PATTERN.matcher(spannable);
        while (matcher.find()) {
            String word = matcher.group();
            String url = word.startsWith("@") ? TwitterUtils.getProfileUrl(word.substring(1))
                    : "https://twitter.com/hashtag/" + encodeUrl(word.substring(1));
            spannable.setSpan(new URLSpan(url), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    private static final Pattern TWITTER_PATTERN = Pattern.compile("[@#][\\p{L}\\p{M}\\p{Nd}_]+");
}
