/*
 * Builds an int table indexed by BookmarkResult ordinal for switch statements: ADD_REACH_MAX gets
 * case 1 and every other constant stays 0.
 */
package com.draratro.nfx.app.sfrc.ui.ranking;

import com.draratro.nfx.app.sfrc.repository.item.ItemRepository;

public abstract class BookmarkResultSwitchMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$repository$item$ItemRepository$BookmarkResult;

    static {
        int[] bookmarkResultMap = new int[ItemRepository.BookmarkResult.values().length];
        // If ADD_REACH_MAX is missing at run time, the caught NoSuchFieldError leaves the table
        // all zeros.
        try {
            bookmarkResultMap[ItemRepository.BookmarkResult.ADD_REACH_MAX.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$sony$nfx$app$sfrc$repository$item$ItemRepository$BookmarkResult = bookmarkResultMap;
    }
}
