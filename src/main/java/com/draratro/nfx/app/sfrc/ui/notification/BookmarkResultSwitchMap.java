/*
 * Holds a static lookup table that turns each ItemRepository.BookmarkResult ordinal into a switch
 * case number, with ADD_REACH_MAX mapped to 1 and every other result left at 0.
 */
package com.draratro.nfx.app.sfrc.ui.notification;

import com.draratro.nfx.app.sfrc.repository.item.ItemRepository;

public abstract class BookmarkResultSwitchMap {
    // Maps enum ordinals to switch case indices.
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$repository$item$ItemRepository$BookmarkResult;

    static {
        int[] caseByOrdinal = new int[ItemRepository.BookmarkResult.values().length];
        try {
            // The NoSuchFieldError catch lets the table still build if this constant is absent at
            // runtime, and its slot then stays 0.
            caseByOrdinal[ItemRepository.BookmarkResult.ADD_REACH_MAX.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$repository$item$ItemRepository$BookmarkResult = caseByOrdinal;
    }
}
