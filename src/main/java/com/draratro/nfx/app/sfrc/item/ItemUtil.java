/*
 * Null-tolerant getters and tests over news items, feeds and posts. Most return an empty string or
 * false for a null argument instead of throwing. The text getters run titles and descriptions
 * through Android's Html and TextUtils to strip or escape markup.
 */
package com.draratro.nfx.app.sfrc.item;

import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.common.ParentInfo;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.item.entity.CacheItem;
import com.draratro.nfx.app.sfrc.item.entity.CategoryTag;
import com.draratro.nfx.app.sfrc.item.entity.Feed;
import com.draratro.nfx.app.sfrc.item.entity.ItemEntity;

import java.util.ArrayList;
import java.util.List;

/** What the screens read off news items, feeds and posts. */
public final class ItemUtil {
    /** Corner radius (px) of post images. */
    static final int IMAGE_CORNER_SIZE = 8;

    private ItemUtil() {
    }

    public static boolean isWebViewTag(@Nullable CategoryTag tag) {
        return tag != null && "webview".equals(tag.type);
    }

    public static boolean isTaboolaTag(@Nullable CategoryTag tag) {
        return tag != null && "taboola".equals(tag.type);
    }

    public static boolean isFeedItem(@Nullable CacheItem item) {
        // Same test as ItemUtils.isMyMagazineNews: the news item's parent is the my-magazine
        // parent.
        return item != null && ParentInfo.MY_MAGAZINE.getId().equals(item.getParentId());
    }

    public static boolean isCategoryNews(@Nullable CacheItem item) {
        return ItemUtils.isCategoryNews(item);
    }

    /** The feed's display title, else its title, else its URL. */
    @NonNull
    public static String getFeedTitle(@Nullable Feed feed) {
        if (feed == null) {
            return "";
        }
        // Fallback order: with info.displayTitle "Tech" and info.title "Tech News" the result is
        // "Tech". With an empty displayTitle it is "Tech News", and with no info at all it is the
        // URL.
        if (feed.info != null && !TextUtils.isEmpty(feed.info.displayTitle)) {
            return feed.info.displayTitle;
        }
        if (feed.info != null && !TextUtils.isEmpty(feed.info.title)) {
            return feed.info.title;
        }
        return feed.url;
    }

    @NonNull
    public static String getFeedName(@Nullable Feed feed) {
        return getFeedTitle(feed);
    }

    /** Sorts feeds by title, ignoring case. */
    @NonNull
    public static String getFeedSortKey(@Nullable Feed feed) {
        return getFeedTitle(feed).toLowerCase();
    }

    public static boolean isFeedSubscribable(@Nullable Feed feed) {
        // Only RSS and keyword feeds can be subscribed; any other service type, or null, gives
        // false.
        return feed != null && (feed.getServiceType() == ServiceType.RSS || feed.getServiceType() == ServiceType.KEYWORD);
    }

    public static boolean isAvailable(@Nullable ItemEntity item) {
        return item != null && !TextUtils.isEmpty(item.id);
    }

    public static boolean isEmptyItem(@Nullable ItemEntity item) {
        // A post counts as empty only when both title and description are empty, so a post with
        // just a title is not empty.
        return item == null || (TextUtils.isEmpty(item.title) && TextUtils.isEmpty(item.description));
    }

    /** Fails fast on a post without id, which no list may hold. */
    public static void checkItem(@NonNull ItemEntity item) {
        if (TextUtils.isEmpty(item.id)) {
            throw new IllegalArgumentException("post without id");
        }
    }

    public static boolean hasImage(@Nullable ItemEntity item) {
        return item != null && !TextUtils.isEmpty(item.imageUrl);
    }

    @NonNull
    public static String getImageUrl(@Nullable ItemEntity item) {
        return item == null ? "" : item.imageUrl;
    }

    public static int getImageCornerSize(@Nullable ItemEntity item) {
        return IMAGE_CORNER_SIZE;
    }

    @NonNull
    public static String getTitle(@Nullable ItemEntity item) {
        return item == null ? "" : item.title;
    }

    /** The title with HTML tags removed. */
    @NonNull
    public static String getDisplayTitle(@Nullable ItemEntity item) {
        // Html.fromHtml parses the markup and toString keeps only its text, with entities such as
        // &amp; decoded. For example, "<b>Rain</b> " becomes "Rain".
        return Html.fromHtml(getTitle(item)).toString().trim();
    }

    @NonNull
    public static String getDescription(@Nullable ItemEntity item) {
        return item == null ? "" : item.description;
    }

    /** The description as plain text, for posts whose HTML cannot be shown. */
    @NonNull
    public static String getFallbackDescription(@Nullable ItemEntity item) {
        // Decoding and then re-encoding turns HTML into escaped plain text. For example, "a
        // <i>&amp;</i> b" decodes to "a & b" and is encoded back to "a &amp; b", so tags are
        // dropped while the text still shows literally inside HTML.
        return TextUtils.htmlEncode(Html.fromHtml(getDescription(item)).toString().trim());
    }

    @NonNull
    public static String getUrl(@Nullable ItemEntity item) {
        return item == null ? "" : item.url;
    }

    @NonNull
    public static String getPostUrl(@Nullable ItemEntity item) {
        return getUrl(item);
    }

    @NonNull
    public static String getSiteHost(@Nullable ItemEntity item) {
        String host = Uri.parse(getUrl(item)).getHost();
        // Uri.getHost is null for an empty or relative URL, and that case becomes an empty string.
        return host == null ? "" : host;
    }

    /** The "original page" label is replaced for posts that carry the full text. */
    public static boolean needsAltOriginalLabel(@Nullable ItemEntity item) {
        return item != null && item.feedInfo != null && item.feedInfo.fullText;
    }

    public static boolean isFeaturedPost(@Nullable ItemEntity item) {
        return item != null && item.feedInfo != null && "featured".equals(item.feedInfo.getFeedType());
    }

    /** Words of the title, for the keyword links under a post. */
    @NonNull
    public static List<String> getKeywords(@Nullable ItemEntity item) {
        List<String> words = new ArrayList<>();
        // Splits the markup-free title on runs of whitespace and keeps each word longer than one
        // character once, in first-seen order. Matching is exact, so "Tokyo" and "Tokyo," are both
        // kept, and an empty title yields an empty list.
        for (String word : getDisplayTitle(item).split("\\s+")) {
            if (word.length() > 1 && !words.contains(word)) {
                words.add(word);
            }
        }
        return words;
    }
}
