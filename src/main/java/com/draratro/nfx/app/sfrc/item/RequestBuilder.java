package com.draratro.nfx.app.sfrc.item;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.AppConfig;
import com.draratro.nfx.app.sfrc.item.entity.CacheItem;
import com.draratro.nfx.app.sfrc.item.entity.Feed;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;

import java.util.List;

/** Queries of the content server for a news item's post list. */
class RequestBuilder {
    private final ItemStore<CacheItem> newsItems;
    private final CategoryManager categories;
    private final NewsStore newsStore;

    RequestBuilder(ItemStore<CacheItem> newsItems, ItemStore<Feed> feeds, CategoryManager categories, NewsStore newsStore,
                   AppConfig appConfig, AbTestSettings settings) {
        this.newsItems = newsItems;
        this.categories = categories;
        this.newsStore = newsStore;
    }

    /** A category asks by tag, other news by their feeds, for example "tags=sports" or "feeds=a,b". */
    @NonNull
    String buildQuery(String newsId) {
        CacheItem news = newsItems.get(newsId);
        if (news == null) {
            return "";
        }
        if (ItemUtils.isCategoryNews(news)) {
            return "tags=" + newsId;
        }
        List<String> feedIds = newsStore.getFeedIds(newsId);
        return "feeds=" + TextUtils.join(",", feedIds);
    }
}
