/*
 * Builds a lookup table from ContextMenuItem ordinals to the case numbers 1 to 5 used by a switch
 * over that enum. Slots for constants not listed stay 0, which matches no case.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.ui.compose.dialog.ContextMenuItem;

public abstract class ContextMenuItemSwitchMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$compose$dialog$ContextMenuItem;

    static {
        // The array is sized from values() so every ordinal has a slot; each catch lets a constant
        // missing at run time leave its slot 0 instead of failing class initialisation.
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
