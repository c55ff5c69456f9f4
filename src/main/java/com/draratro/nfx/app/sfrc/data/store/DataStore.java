package com.draratro.nfx.app.sfrc.data.store;

import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.data.FeedItem;

import com.draratro.nfx.app.sfrc.item.ItemManager;

/** The posts of the item store, as the parallax panels read them. */
public class DataStore {
    private final ItemManager itemManager;

    public DataStore(ItemManager itemManager) {
        this.itemManager = itemManager;
    }

    /** The post under the key; null when the store does not hold it. */
    @Nullable
    public FeedItem getItem(String key) {
        return itemManager == null ? null : FeedItem.from(itemManager.getPost(key));
    }
}
