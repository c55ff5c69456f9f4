/*
 * Holds a lookup table from ItemRepository.BookmarkResult ordinals to case numbers, filled once at
 * class initialization; only ADD_REACH_MAX gets a nonzero value (1), and every other result reads
 * 0.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import com.draratro.nfx.app.sfrc.repository.item.ItemRepository;

public abstract class BookmarkResultSwitchMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$repository$item$ItemRepository$BookmarkResult;

    static {
        int[] bookmarkResultMap = new int[ItemRepository.BookmarkResult.values().length];
        try {
            bookmarkResultMap[ItemRepository.BookmarkResult.ADD_REACH_MAX.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$sony$nfx$app$sfrc$repository$item$ItemRepository$BookmarkResult = bookmarkResultMap;
    }
}
