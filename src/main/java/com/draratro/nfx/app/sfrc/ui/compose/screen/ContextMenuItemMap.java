/*
 * Fills one int array, indexed by ContextMenuItem ordinal, once when the class loads, with
 * BOOKMARK_ON as 1 up to DELETE_HISTORY as 5.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.ui.compose.dialog.ContextMenuItem;

// Ordinal-to-case lookup for switches over ContextMenuItem.
public abstract class ContextMenuItemMap {

    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$compose$dialog$ContextMenuItem;

    static {
        // Sized to the enum, so every ordinal is a valid index. Slots never set, or whose constant
        // raises a caught NoSuchFieldError, stay 0.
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
