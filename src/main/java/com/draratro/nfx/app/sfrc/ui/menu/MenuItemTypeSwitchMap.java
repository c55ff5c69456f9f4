/*
 * Builds a table from MenuItemType ordinals to case numbers: SEARCH 1, MOST_READ 2, SPACER 3, and
 * any other constant 0. A missing constant is caught and skipped, and the table still loads.
 */
package com.draratro.nfx.app.sfrc.ui.menu;

public abstract class MenuItemTypeSwitchMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$menu$MenuItemType;

    static {
        int[] map = new int[MenuItemType.values().length];
        try {
            map[MenuItemType.SEARCH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[MenuItemType.MOST_READ.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[MenuItemType.SPACER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$ui$menu$MenuItemType = map;
    }
}
