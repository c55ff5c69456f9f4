package com.draratro.nfx.app.sfrc.util;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

/** Reading the links the app handles: socialife:// actions, feeds, OPML files. */
public final class UriUtils {
    private UriUtils() {
    }

    /** socialife://action/?a=b becomes socialife://action?a=b, so the query parses. */
    @NonNull
    public static String normalizeUri(@NonNull String uri) {
        return uri.replace("/?", "?");
    }

    /** market:, intent: and tel: links open another app. */
    public static boolean isExternalLaunchUrl(@Nullable String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase(Locale.ROOT);
        return lower.startsWith("market:") || lower.startsWith("intent:") || lower.startsWith("tel:") || lower.startsWith("mailto:");
    }

    public static boolean isOpmlUrl(@Nullable String url) {
        return url != null && getFileExtension(Uri.parse(url)).equals("opml");
    }

    public static boolean isRssUrl(@Nullable String url) {
        if (url == null) {
            return false;
        }
        String ext = getFileExtension(Uri.parse(url));
        return ext.equals("rss") || ext.equals("rdf") || ext.equals("xml") || ext.equals("atom");
    }

    /** The extension of the path's last segment, lower case; "" when it has none. */
    @NonNull
    public static String getFileExtension(@Nullable Uri uri) {
        String segment = uri == null ? null : uri.getLastPathSegment();
        if (segment == null || segment.lastIndexOf('.') < 0) {
            return "";
        }
        return segment.substring(segment.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    /** The size the uri's "size" parameter gives (content providers add it); "" when unknown. */
    @NonNull
    public static String getFileSize(@Nullable Uri uri) {
        String size = uri == null || uri.isOpaque() ? null : uri.getQueryParameter("size");
        return size == null ? "" : size;
    }

    @NonNull
    public static String getParsedFileSize(@Nullable Uri uri) {
        return getFileSize(uri);
    }

    @NonNull
    public static String getParsedFileExtension(@Nullable Uri uri) {
        return getFileExtension(uri);
    }
}
