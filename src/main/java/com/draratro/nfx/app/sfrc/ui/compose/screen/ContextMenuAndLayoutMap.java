/*
 * Builds two ordinal-indexed int arrays in one static initializer, which runs once when the class
 * first loads. One array is for ContextMenuItem, with case numbers 1 to 5. The other is for
 * SkimContentLayout, with case numbers 1 to 4.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.ui.compose.dialog.ContextMenuItem;
import com.draratro.nfx.app.sfrc.ui.skim.SkimContentLayout;

// Ordinal-to-case lookups for switches over ContextMenuItem and SkimContentLayout.
public abstract class ContextMenuAndLayoutMap {

    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$compose$dialog$ContextMenuItem;
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$SkimContentLayout;

    static {
        // The length comes from values(), so every ordinal is in range, and any slot not assigned
        // below keeps 0.
        int[] is = new int[ContextMenuItem.values().length];
        // Each store sits in its own try. A constant missing at run time throws NoSuchFieldError
        // here, which is caught, so that slot stays 0 while the others are still filled.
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
        // Filled the same way as the first array; for example, GRID's slot gets 4.
        int[] layouts = new int[SkimContentLayout.values().length];
        try {
            layouts[SkimContentLayout.BIG_HEADER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            layouts[SkimContentLayout.LIST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            layouts[SkimContentLayout.SMALL_LIST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            layouts[SkimContentLayout.GRID.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$ui$skim$SkimContentLayout = layouts;
    }
}
