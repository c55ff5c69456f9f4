/*
 * Keeps three post counts that PostCache recomputes whenever refresh runs: distinct posts over all
 * news, new posts, and unread posts of the selected news. setSelectedNewsId and onLoadFinished
 * both recompute the counts. The getters return the values from the last recompute, so a count
 * changes only after one of these calls.
 */
package com.draratro.nfx.app.sfrc.item;

import android.content.Context;

import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.item.entity.CacheItem;
import com.draratro.nfx.app.sfrc.item.entity.ItemEntity;

/** Post counts over all news items, and those of the news item on screen. */
class Counters {
    private final NewsStore newsStore;
    private final PostCache postCache;
    private String selectedNewsId;
    private int totalCount;
    private int unreadCount;
    private int newCount;

    private Counters(NewsStore newsStore, PostCache postCache) {
        this.newsStore = newsStore;
        this.postCache = postCache;
    }

    static Counters create(Context context, ItemStore<CacheItem> newsItems, ItemStore<ItemEntity> posts, NewsStore newsStore,
                           PostCache postCache) {
        return new Counters(newsStore, postCache);
    }

    synchronized void refresh() {
        totalCount = postCache.getTotalPostCount();
        newCount = postCache.getNewPostCount(selectedNewsId);
        // With no news selected, the unread count is 0. The new count is then passed null, so it
        // sums the new counts of every news.
        unreadCount = selectedNewsId == null ? 0 : postCache.getUnreadPostCount(selectedNewsId);
    }

    void onLoadFinished() {
        refresh();
    }

    synchronized void setSelectedNewsId(@Nullable String newsId) {
        selectedNewsId = newsId;
        refresh();
    }

    synchronized int getTotalCount() {
        return totalCount;
    }

    synchronized int getUnreadCount() {
        return unreadCount;
    }

    synchronized int getNewCount() {
        return newCount;
    }
}
