/*
 * Builds a table once, when the class is initialized, that maps each ContextMenuItem ordinal to a
 * case number from 1 to 5 for switch statements. Any ordinal not listed stays 0. Each store sits
 * in its own try, so a constant missing at run time (NoSuchFieldError) leaves only that slot at 0
 * and the rest are still filled.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.ui.compose.dialog.ContextMenuItem;

// Ordinal-to-case table used by switches over ContextMenuItem.
public abstract class RestoreManager {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$compose$dialog$ContextMenuItem;

    static {
        // The array is sized from values().length, so every ordinal indexes it, including
        // constants that get no case number.
        int[] is = new int[ContextMenuItem.values().length];
        try {
            is[ContextMenuItem.BOOKMARK_ON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ContextMenuItem.BOOKMARK_OFF.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[ContextMenuItem.SHARE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[ContextMenuItem.NG_KEYWORD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[ContextMenuItem.DELETE_HISTORY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$ui$compose$dialog$ContextMenuItem = is;
    }
}
