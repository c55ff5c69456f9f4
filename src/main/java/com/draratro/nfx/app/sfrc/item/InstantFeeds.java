package com.draratro.nfx.app.sfrc.item;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.item.entity.ItemEntity;
import com.draratro.nfx.app.sfrc.scp.ScpTask;
import com.draratro.nfx.app.sfrc.util.queue.RequestQueue;

import java.util.ArrayList;
import java.util.List;

/** Posts of the instant (one-off) news: the ids set last, of which those whose post is held. */
class InstantFeeds {
    private final ItemStore<ItemEntity> posts;
    private final List<String> postIds = new ArrayList<>();

    private InstantFeeds(ItemStore<ItemEntity> posts) {
        this.posts = posts;
    }

    static InstantFeeds create(Context context, RequestQueue<ScpTask<?, ?>> queue, ItemStore<ItemEntity> posts,
                               ReadCache readCache, ObserverManager observers) {
        return new InstantFeeds(posts);
    }

    synchronized void setPostIds(@Nullable List<String> ids) {
        postIds.clear();
        if (ids != null) {
            postIds.addAll(ids);
        }
    }

    /** Of the ids given (all ids when null), those held as instant posts whose post is stored. */
    @NonNull
    synchronized List<String> getPostIds(@Nullable List<String> ids) {
        List<String> result = new ArrayList<>();
        for (String id : ids == null ? postIds : ids) {
            if (postIds.contains(id) && posts.get(id) != null) {
                result.add(id);
            }
        }
        return result;
    }
}
