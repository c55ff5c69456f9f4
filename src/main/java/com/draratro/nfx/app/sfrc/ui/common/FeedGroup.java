/*
 * Pairs each feed group with the ItemManager news filter of the same name, fixed per constant and
 * read through getFilter.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import com.draratro.nfx.app.sfrc.item.ItemManager;

public enum FeedGroup {
    CATEGORY(ItemManager.NewsFilter.CATEGORY),
    MYMAGAZINE(ItemManager.NewsFilter.MYMAGAZINE);

    private final ItemManager.NewsFilter mFilter;

    FeedGroup(final ItemManager.NewsFilter filter) {
        mFilter = filter;
    }

    public ItemManager.NewsFilter getFilter() {
        return mFilter;
    }
}
