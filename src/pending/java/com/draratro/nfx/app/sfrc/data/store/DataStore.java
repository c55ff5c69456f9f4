package com.draratro.nfx.app.sfrc.data.store;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.item.entity.CacheItem;

/** Names of the news items, as the parallax panels print them. */
public class DataStore {
    private final ItemManager itemManager;

    public DataStore(ItemManager itemManager) {
        this.itemManager = itemManager;
    }

    /** The news item's title; the key itself when the item is unknown. */
    @NonNull
    public String getItem(String key) {
        CacheItem item = itemManager == null ? null : itemManager.getNews(key);
        return item == null ? (key == null ? "" : key) : item.getTitle();
    }
}
