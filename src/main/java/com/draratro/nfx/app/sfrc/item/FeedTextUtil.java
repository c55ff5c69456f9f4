package com.draratro.nfx.app.sfrc.item;

import com.draratro.nfx.app.sfrc.data.FeedItem;
import com.draratro.nfx.app.sfrc.data.ItemValueSelector;
import com.draratro.nfx.app.sfrc.item.entity.CacheItem;

/** Texts of news and posts for the older daily notification. */
public final class FeedTextUtil {

    private FeedTextUtil() {
    }

    public static String getNewsName(CacheItem news) {
        return news == null ? "" : news.getTitle();
    }

    /** The post's text: its title, else its first text. */
    public static String getPostText(FeedItem post) {
        String title = ItemValueSelector.getTitle(post);
        return title == null || title.isEmpty() ? ItemValueSelector.getFirstText(post) : title;
    }
}
