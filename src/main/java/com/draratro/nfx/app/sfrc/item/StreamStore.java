/*
 * Keeps post id lists ("streams") keyed by an access context plus a query string. requestStream
 * makes sure a list exists for a key, stamps the update time, and tells observers that the update
 * started and finished. The read methods filter a stream's ids down to posts still in the post
 * store, and derive feed lists and per-feed rankings from them. Separate fields hold the list of
 * known stream ids, the current stream id and stream display names.
 */
package com.draratro.nfx.app.sfrc.item;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.common.RankingRegion;
import com.draratro.nfx.app.sfrc.item.entity.CacheItem;
import com.draratro.nfx.app.sfrc.item.entity.ItemEntity;
import com.draratro.nfx.app.sfrc.scp.ScpTask;
import com.draratro.nfx.app.sfrc.util.queue.RequestQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Streams: post lists keyed by access context and query (search, ranking...). Each stream keeps
 * the post ids it got and when.
 */
class StreamStore {
    private final ItemStore<CacheItem> newsItems;
    private final ItemStore<ItemEntity> posts;
    private final ObserverManager observers;
    /**
     * Keyed by key(context, query); each value is a stream's post ids in order.
     */
    private final Map<String, List<String>> streams = new HashMap<>();
    private final Map<String, String> streamNames = new LinkedHashMap<>();
    /**
     * Stream ids kept apart from the streams map; setStreamIds replaces them and hasStreamForId
     * reads them.
     */
    private final List<String> streamIds = new ArrayList<>();
    /**
     * Never null; setCurrentStreamId turns null into "".
     */
    private String currentStreamId = "";
    private long updateTime;
    private boolean loaded;

    private StreamStore(ItemStore<CacheItem> newsItems, ItemStore<ItemEntity> posts, ObserverManager observers) {
        this.newsItems = newsItems;
        this.posts = posts;
        this.observers = observers;
    }

    static StreamStore create(Context context, RequestQueue<ScpTask<?, ?>> queue, ItemStore<CacheItem> newsItems,
                              ItemStore<ItemEntity> posts, CategoryManager categories, ObserverManager observers) {
        return new StreamStore(newsItems, posts, observers);
    }

    private static String key(AccessContext context, String query) {
        // A null query gives the same key as "", so a context whose value is v with query "ids=a"
        // gives "v|ids=a", and with null gives "v|".
        return context.value + "|" + (query == null ? "" : query);
    }

    synchronized void clear() {
        // Only the streams and the loaded flag are reset; stream ids, names, the current stream id
        // and the update time stay as they were.
        streams.clear();
        loaded = false;
    }

    synchronized boolean hasStreamForId(@NonNull String id) {
        return streamIds.contains(id);
    }

    synchronized boolean hasStream(@NonNull AccessContext context) {
        // A context's plain stream is the one stored under the empty query.
        return streams.containsKey(key(context, ""));
    }

    synchronized boolean hasStreamForQuery(@NonNull AccessContext context, String query) {
        return streams.containsKey(key(context, query));
    }

    synchronized void setStreamIds(@NonNull List<String> ids) {
        streamIds.clear();
        streamIds.addAll(ids);
    }

    synchronized void setCurrentStreamId(String streamId) {
        currentStreamId = streamId == null ? "" : streamId;
    }

    synchronized String getCurrentStreamId() {
        return currentStreamId;
    }

    /** Starts (or restarts) the stream of the context and query with the posts held for it. */
    void requestStream(@NonNull AccessContext context, String query) {
        // The observers are called outside the synchronized block, so listeners never run while
        // this store's lock is held.
        observers.notifyRankingUpdateStarted(context);
        long now = System.currentTimeMillis();
        synchronized (this) {
            String k = key(context, query);
            // An existing list is kept as it is; only a missing key gets a new empty list.
            if (!streams.containsKey(k)) {
                streams.put(k, new ArrayList<String>());
            }
            updateTime = now;
            loaded = true;
        }
        // Reports 0 together with the same time that was stored in updateTime.
        observers.notifyRankingUpdateFinished(0, now, context);
    }

    @NonNull
    synchronized List<String> getStreamPostIds(@NonNull AccessContext context) {
        return getFilteredStreamPostIds(context, "");
    }

    @NonNull
    synchronized List<String> getFilteredStreamPostIds(@NonNull AccessContext context, @NonNull String query) {
        List<String> ids = streams.get(key(context, query));
        List<String> result = new ArrayList<>();
        if (ids != null) {
            for (String id : ids) {
                // Ids whose post is no longer in the store are left out; an unknown key gives an
                // empty list.
                if (posts.get(id) != null) {
                    result.add(id);
                }
            }
        }
        return result;
    }

    /** Feeds of the posts in the stream, each once. */
    @NonNull
    synchronized List<String> getStreamFeedIds(@NonNull AccessContext context, @NonNull String query) {
        List<String> feedIds = new ArrayList<>();
        for (String id : getFilteredStreamPostIds(context, query)) {
            ItemEntity post = posts.get(id);
            // Keeps the first-seen order; for example, posts p1 (f1), p2 (f2) and p3 (f1) give
            // [f1, f2].
            if (post != null && !feedIds.contains(post.feedId)) {
                feedIds.add(post.feedId);
            }
        }
        return feedIds;
    }

    /** The ranking stream's posts filtered by a feed id ("" for all). */
    @NonNull
    synchronized List<String> getStreamRankingIds(@NonNull AccessContext context, @NonNull String query, @NonNull String filter) {
        List<String> result = new ArrayList<>();
        for (String id : getFilteredStreamPostIds(context, query)) {
            ItemEntity post = posts.get(id);
            // An empty filter keeps every id; otherwise only posts whose feedId equals the filter
            // are kept.
            if (filter.isEmpty() || (post != null && filter.equals(post.feedId))) {
                result.add(id);
            }
        }
        return result;
    }

    @NonNull
    synchronized String getStreamTitle(@NonNull String streamId) {
        // A stored name wins; otherwise the news item's title is used, which falls back to its
        // name, and "" when there is no such item.
        String name = streamNames.get(streamId);
        if (name != null) {
            return name;
        }
        CacheItem item = newsItems.get(streamId);
        return item == null ? "" : item.getTitle();
    }

    @NonNull
    synchronized Map<String, String> getStreamNames() {
        // Returns a copy in insertion order, so callers cannot change the stored names.
        return new LinkedHashMap<>(streamNames);
    }

    @NonNull
    String getRankingStreamId(RankingRegion region) {
        // Reads no field, so it needs no lock.
        return "ranking_" + region.getLocale();
    }

    synchronized boolean isLoaded() {
        return loaded;
    }

    synchronized long getUpdateTime() {
        return updateTime;
    }

    /** The stream query for these ids, for example "ids=a,b". */
    @NonNull
    String buildQuery(@NonNull List<String> ids) {
        // An empty list gives "ids=".
        return "ids=" + TextUtils.join(",", ids);
    }
}
