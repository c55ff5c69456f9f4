/*
 * Holds the same ordinal-to-case table as ContextMenuItemSwitchMap: BOOKMARK_ON maps to 1,
 * BOOKMARK_OFF to 2, SHARE to 3, NG_KEYWORD to 4, DELETE_HISTORY to 5, and every other constant to
 * 0.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.ui.compose.dialog.ContextMenuItem;

public abstract class ContextMenuItemSwitchMapHolder {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$compose$dialog$ContextMenuItem;

    static {
        // The static block runs once on first use of the class; a NoSuchFieldError from one lookup
        // skips only that entry, so later entries are still filled.
        int[] ordinals = new int[ContextMenuItem.values().length];
        try {
            ordinals[ContextMenuItem.BOOKMARK_ON.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ContextMenuItem.BOOKMARK_OFF.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ContextMenuItem.SHARE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ContextMenuItem.NG_KEYWORD.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ContextMenuItem.DELETE_HISTORY.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$sony$nfx$app$sfrc$ui$compose$dialog$ContextMenuItem = ordinals;
    }
}
