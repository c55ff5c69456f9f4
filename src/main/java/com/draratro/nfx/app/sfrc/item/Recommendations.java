/*
 * Holds an ordered list of recommended post ids, which setIds replaces as a whole. It answers
 * membership checks, returns the first ids that are not excluded, and lists the recommended posts
 * that share the given post's feed. It looks the posts up in the shared post store.
 */
package com.draratro.nfx.app.sfrc.item;

import android.content.Context;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.item.entity.ItemEntity;
import com.draratro.nfx.app.sfrc.scp.ScpTask;
import com.draratro.nfx.app.sfrc.util.queue.RequestQueue;

import java.util.ArrayList;
import java.util.List;

/** Recommended post ids; a post's related ids are the recommended posts of the same feed. */
class Recommendations {
    private final ItemStore<ItemEntity> posts;
    /**
     * Kept in the order setIds gave; every read and write runs under the instance lock.
     */
    private final List<String> ids = new ArrayList<>();

    private Recommendations(ItemStore<ItemEntity> posts) {
        this.posts = posts;
    }

    static Recommendations create(Context context, RequestQueue<ScpTask<?, ?>> queue, ItemStore<ItemEntity> posts,
                                  ReadCache readCache, ObserverManager observers) {
        return new Recommendations(posts);
    }

    synchronized void setIds(@NonNull List<String> newIds) {
        // Clears first, so ids from an earlier call never mix with new ones.
        ids.clear();
        ids.addAll(newIds);
    }

    synchronized boolean isRecommended(@NonNull String id) {
        return ids.contains(id);
    }

    /** Up to count recommended ids that are not among the given ones. */
    @NonNull
    synchronized List<String> getRecommendations(@NonNull List<String> exclude, int count) {
        List<String> result = new ArrayList<>();
        for (String id : ids) {
            // The size check runs before each add, so a count of 0 or less returns an empty list;
            // for example, ids [a, b, c], exclude [b] and count 2 give [a, c].
            if (result.size() >= count) {
                break;
            }
            if (!exclude.contains(id)) {
                result.add(id);
            }
        }
        return result;
    }

    @NonNull
    synchronized List<String> getRelatedIds(@NonNull String id) {
        List<String> result = new ArrayList<>();
        ItemEntity post = posts.get(id);
        // A post missing from the store has no related ids.
        if (post == null) {
            return result;
        }
        for (String other : ids) {
            ItemEntity candidate = posts.get(other);
            // Skips the post itself and any id with no stored post; the result keeps the order of
            // the recommended ids.
            if (!other.equals(id) && candidate != null && candidate.feedId.equals(post.feedId)) {
                result.add(other);
            }
        }
        return result;
    }
}
