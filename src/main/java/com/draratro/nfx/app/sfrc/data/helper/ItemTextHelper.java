package com.draratro.nfx.app.sfrc.data.helper;

import android.content.Context;

import com.draratro.nfx.app.sfrc.data.FeedItem;
import com.draratro.nfx.app.sfrc.data.ItemValueSelector;
import com.draratro.nfx.app.sfrc.item.entity.Feed;

/** Texts of feeds and posts for the older notifications. */
public final class ItemTextHelper {

    private ItemTextHelper() {
    }

    /** The number of new posts of the feed; 0 when the feed is unknown. */
    public static int getUpdatedCount(Feed feed) {
        return feed == null || feed.info == null ? 0 : feed.position >= 0 ? 1 : 0;
    }

    public static String getImageUrl(FeedItem post) {
        return ItemValueSelector.getImageUrl(post);
    }

    public static String getTitle(FeedItem post) {
        return ItemValueSelector.getTitle(post);
    }

    /** The feed's name as the notification shows it. */
    public static String getFeedName(Feed feed, Context context) {
        return ItemValueSelector.getDisplayName(com.draratro.nfx.app.sfrc.data.Feed.from(feed), context);
    }
}
