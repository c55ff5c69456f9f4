/*
 * Holds the ordered list of my-magazine news ids and the per-news feed lists, backed by the shared
 * news item store and the item cache database. Each id's index in the list is its position:
 * register appends, unregister and moveNews renumber, and sync writes the whole order back.
 * loadFromDatabase fills the list, onLoadFinished marks it loaded, and hasChanged reports
 * additions, removals and clears once. register, sync and loadFromDatabase do their database work
 * outside this object's lock.
 */
package com.draratro.nfx.app.sfrc.item;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.SocialifePreferences;
import com.draratro.nfx.app.sfrc.common.ParentInfo;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.database.ItemDatabase;
import com.draratro.nfx.app.sfrc.item.entity.CacheItem;
import com.draratro.nfx.app.sfrc.item.entity.Feed;
import com.draratro.nfx.app.sfrc.scp.ScpTask;
import com.draratro.nfx.app.sfrc.util.queue.RequestQueue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The my-magazine news: the user's feeds, keywords and RSS, in the user's order. Each is a news
 * item under MY_MAGAZINE, kept in the item cache database.
 */
class NewsStore {
    /** At most this many my-magazine news items. */
    static final int MAX_NEWS = 110;
    /** At most this many keyword news items. */
    static final int MAX_KEYWORDS = 20;

    private final ItemStore<CacheItem> newsItems;
    private final ItemStore<Feed> feeds;
    private final ItemDatabase database;
    private final ObserverManager observers;
    /**
     * The order of this list is the display order; after renumber, each id's index equals the
     * position set on its CacheItem.
     */
    private final List<String> newsIds = new ArrayList<>();
    /**
     * Holds the feed lists set by updateNews; a news without an entry falls back to its own source
     * id in getFeedIds.
     */
    private final Map<String, List<String>> feedIdsByNews = new HashMap<>();
    private String locale = "";
    private boolean loaded;
    private boolean changed;

    private NewsStore(ItemStore<CacheItem> newsItems, ItemStore<Feed> feeds, ItemDatabase database, ObserverManager observers) {
        this.newsItems = newsItems;
        this.feeds = feeds;
        this.database = database;
        this.observers = observers;
    }

    static NewsStore create(Context context, RequestQueue<ScpTask<?, ?>> queue, ItemStore<CacheItem> newsItems, ItemStore<Feed> feeds,
                            ReadCache readCache, PostCache postCache, ItemDatabase database, SocialifePreferences prefs,
                            ObserverManager observers) {
        return new NewsStore(newsItems, feeds, database, observers);
    }

    /**
     * Removes from the shared news item store only the ids this store owns, and leaves the
     * database as it is.
     */
    synchronized void clear() {
        for (String id : newsIds) {
            newsItems.remove(id);
        }
        newsIds.clear();
        feedIdsByNews.clear();
        changed = true;
    }

    void loadFromDatabase() {
        // The database read runs before the lock is taken. The list is then replaced in the order
        // the DAO returned, while feedIdsByNews keeps its entries.
        List<CacheItem> items = database.getItemCacheDao().loadCacheItems(ParentInfo.MY_MAGAZINE.getId());
        synchronized (this) {
            newsIds.clear();
            if (items != null) {
                for (CacheItem item : items) {
                    newsItems.put(item.getId(), item);
                    newsIds.add(item.getId());
                }
            }
        }
    }

    synchronized void onLoadFinished() {
        loaded = true;
    }

    synchronized boolean isLoaded() {
        return loaded;
    }

    synchronized void setLocale(String locale) {
        this.locale = locale;
    }

    synchronized boolean isRegistered(String id) {
        return newsIds.contains(id);
    }

    @NonNull
    synchronized List<String> getFeedIds(String newsId) {
        List<String> ids = feedIdsByNews.get(newsId);
        if (ids == null) {
            CacheItem item = newsItems.get(newsId);
            // A news without a stored feed list counts as having one feed, its source id; an
            // unknown news has none.
            return item == null ? new ArrayList<String>() : new ArrayList<>(Collections.singletonList(item.getSourceId()));
        }
        return new ArrayList<>(ids);
    }

    @NonNull
    synchronized List<String> getNewsIds() {
        return new ArrayList<>(newsIds);
    }

    synchronized int getNewsCount() {
        return newsIds.size();
    }

    synchronized int getNewsIndex(String newsId, boolean includeAll) {
        // Returns -1 when the id is not registered.
        return newsIds.indexOf(newsId);
    }

    @NonNull
    synchronized List<String> getNewsIdsByService(ServiceType type) {
        List<String> ids = new ArrayList<>();
        for (String id : newsIds) {
            CacheItem item = newsItems.get(id);
            if (item != null && item.getServiceType() == type) {
                ids.add(id);
            }
        }
        return ids;
    }

    @NonNull
    synchronized List<String> getRegisteredFeedIds() {
        List<String> ids = new ArrayList<>();
        for (String newsId : newsIds) {
            // Lists each feed id once, in the order first met over the news list, even when
            // several news share it.
            for (String feedId : getFeedIds(newsId)) {
                if (!ids.contains(feedId)) {
                    ids.add(feedId);
                }
            }
        }
        return ids;
    }

    @NonNull
    synchronized List<String> getRssFeedIds() {
        return getNewsIdsByService(ServiceType.RSS);
    }

    /** Other my-magazine news that share a feed with this one. */
    @NonNull
    synchronized List<String> getRelatedNewsIds(String id) {
        List<String> related = new ArrayList<>();
        List<String> mine = getFeedIds(id);
        for (String other : newsIds) {
            // Two news are related when their feed lists share at least one id. For example, with
            // a → [f1, f2] and b → [f2], b is related to a.
            if (!other.equals(id) && !Collections.disjoint(mine, getFeedIds(other))) {
                related.add(other);
            }
        }
        return related;
    }

    synchronized boolean isKeyword(String newsId) {
        CacheItem item = newsItems.get(newsId);
        return item != null && item.getServiceType() == ServiceType.KEYWORD;
    }

    synchronized boolean hasReachedLimit(int count) {
        // With 108 news, adding 2 gives 110 and is allowed, while adding 3 gives 111 and hits the
        // limit.
        return newsIds.size() + count > MAX_NEWS;
    }

    synchronized boolean hasReachedKeywordLimit(int count) {
        return getNewsIdsByService(ServiceType.KEYWORD).size() + count > MAX_KEYWORDS;
    }

    /** True once after the list changed. */
    synchronized boolean hasChanged() {
        // Reading clears the flag, so a second call with no new change returns false.
        boolean result = changed;
        changed = false;
        return result;
    }

    synchronized void moveNews(int from, int to) {
        if (from < 0 || from >= newsIds.size() || to < 0 || to >= newsIds.size()) {
            return;
        }
        // Removing first shifts later ids left, so moving from 0 to 2 in [a, b, c] gives [b, c,
        // a]. Out-of-range indexes are ignored, and the new order stays in memory until sync runs.
        newsIds.add(to, newsIds.remove(from));
        renumber();
    }

    synchronized void updateNews(String newsId, String name, List<String> feedIds) {
        CacheItem item = newsItems.get(newsId);
        if (item != null) {
            item.setName(name);
            // The feed list is copied, and only news already in the store are updated; unknown ids
            // are ignored.
            feedIdsByNews.put(newsId, new ArrayList<>(feedIds));
            save(item);
        }
    }

    @NonNull
    synchronized String getNewsName(String name, List<String> feedIds) {
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        // Without a name, the first feed with a non-empty title lends it; if there is no such
        // feed, the result is an empty string.
        for (String feedId : feedIds) {
            Feed feed = feeds.get(feedId);
            if (feed != null && feed.info != null && !TextUtils.isEmpty(feed.info.title)) {
                return feed.info.title;
            }
        }
        return "";
    }

    void registerFeed(String feedId) {
        Feed feed = feeds.get(feedId);
        // A feed not in the feed store is registered with an empty URL.
        register(CacheItem.create(ParentInfo.MY_MAGAZINE.getId(), feedId, feed == null ? "" : feed.url, -1, true));
    }

    void registerNews(String newsId) {
        register(CacheItem.create(ParentInfo.MY_MAGAZINE.getId(), newsId, ServiceType.FEED_GROUP, new ArrayList<String>(), ""));
    }

    void registerKeyword(String keyword, boolean instant) {
        register(CacheItem.create(ParentInfo.MY_MAGAZINE.getId(), keyword, ServiceType.KEYWORD, new ArrayList<String>(), ""));
    }

    void registerRss(String url) {
        registerRssFeed(url, false, "");
    }

    void registerRssFeed(String url, boolean instant, String title) {
        // The URL is passed both where registerFeed passes the feed id and where it passes the
        // feed URL.
        CacheItem item = CacheItem.create(ParentInfo.MY_MAGAZINE.getId(), url, url, -1, true);
        item.setTitle(title);
        register(item);
    }

    private void register(CacheItem item) {
        synchronized (this) {
            // Registering an id twice does nothing; a new item takes the next position, the
            // current list size.
            if (newsIds.contains(item.getId())) {
                return;
            }
            item.setPosition(newsIds.size());
            newsItems.put(item.getId(), item);
            newsIds.add(item.getId());
            changed = true;
        }
        // The write is issued after leaving the synchronized block.
        save(item);
    }

    synchronized void unregister(String id, boolean save) {
        if (newsIds.remove(id)) {
            newsItems.remove(id);
            feedIdsByNews.remove(id);
            changed = true;
            // Later items move up one position, and the database row is deleted only when save is
            // true.
            renumber();
            if (save) {
                database.execute(() -> database.getItemCacheDao().deleteItemsInFeed(ParentInfo.MY_MAGAZINE.getId(), Collections.singletonList(id)));
            }
        }
    }

    /** Writes the current order to the database. */
    void sync() {
        List<CacheItem> items = new ArrayList<>();
        // A snapshot of the items is taken under the lock and written outside it; ids with no item
        // in the store are skipped.
        synchronized (this) {
            for (String id : newsIds) {
                CacheItem item = newsItems.get(id);
                if (item != null) {
                    items.add(item);
                }
            }
        }
        database.execute(() -> database.getItemCacheDao().saveCacheItems(items));
    }

    private void renumber() {
        for (int i = 0; i < newsIds.size(); i++) {
            CacheItem item = newsItems.get(newsIds.get(i));
            if (item != null) {
                item.setPosition(i);
            }
        }
    }

    private void save(CacheItem item) {
        database.execute(() -> database.getItemCacheDao().saveCacheItem(item));
    }
}
