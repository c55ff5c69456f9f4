/*
 * Keeps, per news id, the ordered post ids loaded from the item cache database, plus new-post
 * counts, update times and a post-to-news map, while the post entities themselves live in the
 * shared post store. loadCache fills a news's list and loadPostCounts its new count; the count and
 * lookup methods then read only these maps. Named id tables such as bookmarks and read history are
 * in-memory sets, and getUnreadPostCount checks lists against the read history table.
 * updatePostList reports start and finish to the observers around the cached list.
 */
package com.draratro.nfx.app.sfrc.item;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.SocialifePreferences;
import com.draratro.nfx.app.sfrc.common.ReadReferrer;
import com.draratro.nfx.app.sfrc.database.ItemCacheDao;
import com.draratro.nfx.app.sfrc.database.ItemDatabase;
import com.draratro.nfx.app.sfrc.item.entity.CacheItem;
import com.draratro.nfx.app.sfrc.item.entity.ItemEntity;
import com.draratro.nfx.app.sfrc.item.entity.ItemInfo;
import com.draratro.nfx.app.sfrc.item.entity.PostList;
import com.draratro.nfx.app.sfrc.ui.screen.ScreenState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Post lists of the news items and the id tables kept about posts (bookmarks, read history...).
 * The lists are loaded from the item cache database and updated from the content server.
 */
public class PostCache {
    private final ItemStore<ItemEntity> posts;
    private final ItemDatabase database;
    private final ObserverManager observers;
    private final Map<String, List<String>> postIdsByNews = new HashMap<>();
    /**
     * Holds the new-post count per news id; a missing entry reads as 0.
     */
    private final Map<String, Integer> newPostNums = new HashMap<>();
    private final Map<String, Long> updatedTimes = new HashMap<>();
    /**
     * Records which news a post was last loaded under or opened from.
     */
    private final Map<String, String> newsIdByPost = new HashMap<>();
    /**
     * Keyed by newsId + "/" + postId, the form getTopNewsInfo looks up.
     */
    private final Map<String, ItemInfo.TopNewsInfo> topNewsInfos = new HashMap<>();
    /**
     * Maps each table name to its post ids, each set keeping insertion order.
     */
    private final Map<String, Set<String>> tables = new HashMap<>();
    /**
     * Volatile, so a stop from one thread is seen by loadCache on another.
     */
    private volatile boolean stopped;

    private PostCache(ItemStore<ItemEntity> posts, ItemDatabase database, ObserverManager observers) {
        this.posts = posts;
        this.database = database;
        this.observers = observers;
    }

    static PostCache create(Context context, ItemStore<CacheItem> newsItems, ItemStore<ItemEntity> posts, ReadCache readCache,
                            ItemDatabase database, SocialifePreferences prefs, ObserverManager observers, ScreenState screenState) {
        return new PostCache(posts, database, observers);
    }

    synchronized void clear() {
        postIdsByNews.clear();
        newPostNums.clear();
        updatedTimes.clear();
        newsIdByPost.clear();
        topNewsInfos.clear();
        tables.clear();
    }

    void stop() {
        stopped = true;
    }

    /** Counts of the stored post references of each news. */
    void loadPostCounts(List<String> newsIds) {
        ItemCacheDao dao = database.getItemCacheDao();
        for (String newsId : newsIds) {
            // The DAO is queried outside the lock; only the map write is synchronized.
            int saved = dao.countSavedPostReferences(newsId);
            synchronized (this) {
                // New posts are the references not yet saved, floored at 0. For example, 12
                // references with 5 saved give 7, and 5 with 8 saved give 0.
                newPostNums.put(newsId, Math.max(0, dao.countPostReferences(newsId) - saved));
            }
        }
    }

    /** Up to max stored posts of the news into the post store. */
    void loadCache(String newsId, int max) {
        // After stop, loads are skipped and the news keeps whatever list it had.
        if (stopped) {
            return;
        }
        List<ItemEntity> list = database.getItemCacheDao().loadPostList(newsId, max, 0);
        List<String> ids = new ArrayList<>();
        if (list != null) {
            for (ItemEntity post : list) {
                posts.put(post.getId(), post);
                ids.add(post.getId());
            }
        }
        synchronized (this) {
            // The loaded list replaces the news's previous one; a post loaded under several news
            // maps to the last of them.
            postIdsByNews.put(newsId, ids);
            for (String id : ids) {
                newsIdByPost.put(id, newsId);
            }
        }
    }

    @NonNull
    synchronized List<String> getPostIdsBetween(long from, long to) {
        List<String> ids = new ArrayList<>();
        for (List<String> list : postIdsByNews.values()) {
            for (String id : list) {
                ItemEntity post = posts.get(id);
                // Both bounds are inclusive, and a post in several lists is listed once.
                if (post != null && post.updated >= from && post.updated <= to && !ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    synchronized int getTotalPostCount() {
        Set<String> all = new HashSet<>();
        // A post shared by several news is counted once.
        for (List<String> list : postIdsByNews.values()) {
            all.addAll(list);
        }
        return all.size();
    }

    int getCachedPostCount() {
        return posts.count();
    }

    /** Drops the posts not in the list from the post store. */
    synchronized void updatePostIds(@NonNull List<String> keepIds) {
        // Only the post store loses the dropped posts. The per-news lists keep their ids, so
        // hasPost turns false for them.
        for (List<String> list : postIdsByNews.values()) {
            for (String id : new ArrayList<>(list)) {
                if (!keepIds.contains(id)) {
                    posts.remove(id);
                }
            }
        }
    }

    boolean hasPost(@NonNull String postId) {
        return posts.get(postId) != null;
    }

    @NonNull
    synchronized String getNewsIdOfPost(String postId) {
        String newsId = newsIdByPost.get(postId);
        return newsId == null ? "" : newsId;
    }

    void setBookmarked(String postId, boolean bookmarked) {
        if (bookmarked) {
            add("bookmark", postId);
        } else {
            remove("bookmark", postId);
        }
    }

    synchronized boolean contains(String table, String postId) {
        Set<String> ids = tables.get(table);
        return ids != null && ids.contains(postId);
    }

    synchronized void add(String table, String postId) {
        Set<String> ids = tables.get(table);
        // A table is created on its first add; checking or removing from a table never added finds
        // nothing.
        if (ids == null) {
            ids = new LinkedHashSet<>();
            tables.put(table, ids);
        }
        ids.add(postId);
    }

    private synchronized void remove(String table, String postId) {
        Set<String> ids = tables.get(table);
        if (ids != null) {
            ids.remove(postId);
        }
    }

    synchronized void clearTable(String table) {
        tables.remove(table);
    }

    void addReadHistory(String postId) {
        add("read_history", postId);
    }

    void addBookmarkReadHistory(String postId) {
        add("bookmark_read_history", postId);
    }

    void addTutorialForYou(String postId) {
        add("tutorial_for_you", postId);
    }

    synchronized void updatePostDetails(String postId, String newsId, ReadReferrer referrer) {
        if (newsId != null && !newsId.isEmpty()) {
            newsIdByPost.put(postId, newsId);
        }
    }

    /**
     * Starts the update of a post list and reports it to the observers. The list comes from the
     * content server; what the item cache database holds is the list until then.
     */
    void updatePostList(@NonNull UpdatePostListRequest request, String query) {
        observers.notifyPostListUpdateStarted(request);
        // The ids come from the cached list for the request key, so the finish report carries that
        // list's current size.
        List<String> ids = getPostIds(request.getRequestKey());
        // REFRESH and NO_CACHE_REFRESH count as a refresh; any other update type does not.
        boolean refresh = request.getUpdateType() == UpdatePostListRequest.UpdateType.REFRESH
                || request.getUpdateType() == UpdatePostListRequest.UpdateType.NO_CACHE_REFRESH;
        synchronized (this) {
            updatedTimes.put(request.getRequestKey(), System.currentTimeMillis());
        }
        observers.notifyPostListUpdateFinished(request, new UpdateResult(0, 0, ids.size(), refresh));
    }

    synchronized int getNewPostCount(@Nullable String newsId) {
        if (newsId == null) {
            // With no news id, the counts of all news are summed.
            int total = 0;
            for (Integer n : newPostNums.values()) {
                total += n;
            }
            return total;
        }
        Integer n = newPostNums.get(newsId);
        return n == null ? 0 : n;
    }

    synchronized void clearNewPostNum(String newsId) {
        // Stores 0 rather than removing the entry, which reads the same in every count.
        newPostNums.put(newsId, 0);
    }

    synchronized boolean hasNewPost(String newsId) {
        return getNewPostCount(newsId) > 0;
    }

    @NonNull
    synchronized List<String> getPostIds(String newsId) {
        List<String> ids = postIdsByNews.get(newsId);
        return ids == null ? new ArrayList<String>() : new ArrayList<>(ids);
    }

    synchronized int getUnreadPostCount(String newsId) {
        int count = 0;
        for (String id : getPostIds(newsId)) {
            // Counts the posts of the news that are not in the read_history table. For example,
            // with ids [p1, p2, p3] and p2 read, the count is 2.
            if (!contains("read_history", id)) {
                count++;
            }
        }
        return count;
    }

    void putPost(@NonNull String postId, @NonNull ItemEntity post) {
        posts.put(postId, post);
    }

    synchronized void removePost(String postId) {
        // The post leaves the store, every news list and the post-to-news map.
        posts.remove(postId);
        for (List<String> list : postIdsByNews.values()) {
            list.remove(postId);
        }
        newsIdByPost.remove(postId);
    }

    @Nullable
    synchronized ItemInfo.TopNewsInfo getTopNewsInfo(String newsId, String postId) {
        return topNewsInfos.get(newsId + "/" + postId);
    }

    @NonNull
    synchronized PostList.Details getPostListDetails(@NonNull String newsId) {
        Long updated = updatedTimes.get(newsId);
        // The update time is 0 when the news was never updated through updatePostList.
        return new PostList.Details(getPostIds(newsId).size(), getNewPostCount(newsId), updated == null ? 0L : updated);
    }

    /** Forgets what was read in a news that is gone. */
    synchronized void resetStatus(String newsId) {
        // The post-to-news map and the id tables are left as they are.
        postIdsByNews.remove(newsId);
        newPostNums.remove(newsId);
        updatedTimes.remove(newsId);
    }
}
