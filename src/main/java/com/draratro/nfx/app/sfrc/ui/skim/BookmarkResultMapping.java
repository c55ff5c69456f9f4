/*
 * Maps each ItemRepository.BookmarkResult ordinal to a case number for switch lookups;
 * ADD_REACH_MAX gets 1, and every other ordinal keeps the array default 0.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import com.draratro.nfx.app.sfrc.repository.item.ItemRepository;

public abstract class BookmarkResultMapping {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$repository$item$ItemRepository$BookmarkResult;

    static {
        int[] is = new int[ItemRepository.BookmarkResult.values().length];
        try {
            is[ItemRepository.BookmarkResult.ADD_REACH_MAX.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$repository$item$ItemRepository$BookmarkResult = is;
    }
}
