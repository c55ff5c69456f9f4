/*
 * Maps each BookmarkState ordinal to a fixed case number: BOOKMARKED to 1 and NOT_BOOKMARKED to 2,
 * with any other ordinal left at 0. Each store sits in its own try, so a constant that is missing
 * at run time leaves its slot at 0 instead of failing class setup.
 */
package com.draratro.nfx.app.sfrc.ui.web;

import com.draratro.nfx.app.sfrc.ui.read.BookmarkState;

public abstract class BookmarkStateSwitchMap {

    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$read$BookmarkState;

    static {
        int[] map = new int[BookmarkState.values().length];
        try {
            map[BookmarkState.BOOKMARKED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[BookmarkState.NOT_BOOKMARKED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$ui$read$BookmarkState = map;
    }
}
