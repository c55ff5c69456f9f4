/*
 * Tells news items apart by parent id and decides whether a feed may be suggested.
 */
package com.draratro.nfx.app.sfrc.item;

import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.AppConfig;
import com.draratro.nfx.app.sfrc.common.OfficialState;
import com.draratro.nfx.app.sfrc.common.ParentInfo;
import com.draratro.nfx.app.sfrc.item.entity.CacheItem;
import com.draratro.nfx.app.sfrc.item.entity.Feed;

/** Kinds of news items by their parent. */
final class ItemUtils {
    private ItemUtils() {
    }

    static boolean isCategoryNews(@Nullable CacheItem news) {
        // Category news covers two parents, blended and Taboola news; any other parent, or null,
        // gives false.
        return news != null && (ParentInfo.BLEND_NEWS.getId().equals(news.getParentId())
                || ParentInfo.TABOOLA_NEWS.getId().equals(news.getParentId()));
    }

    static boolean isMyMagazineNews(@Nullable CacheItem news) {
        return news != null && ParentInfo.MY_MAGAZINE.getId().equals(news.getParentId());
    }

    /** Unofficial feeds are suggested for registration when the app suggests feeds at all. */
    static boolean isSuggestable(@Nullable Feed feed, @Nullable AppConfig appConfig) {
        // All four must hold: a feed, not official, a config, and suggestions enabled in that
        // config. A null config gives false.
        return feed != null && feed.officialState != OfficialState.OFFICIAL && appConfig != null && appConfig.isFeedSuggestionEnabled();
    }
}
