/*
 * A list entry for the footer row of the skim list, always of the FOOTER layout type. It holds a
 * footer mode, an optional cache item and a visibility flag, all set once in the constructor.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.item.entity.CacheItem;

public class SkimFooterItem extends SkimItem {
    public enum FooterMode {
        INVISIBLE,
        LOADING,
        ERROR,
        NO_POST,
        NO_BOOKMARK,
        MY_KEYWORD,
        BOTTOM_NAVIGATION_SPACER
    }

    private final FooterMode mode;
    private final CacheItem item;
    private final boolean visible;

    SkimFooterItem(FooterMode mode, @Nullable CacheItem item, boolean visible) {
        this.mode = mode;
        this.item = item;
        this.visible = visible;
    }

    @Override
    public SkimLayoutType getLayoutType() {
        return SkimLayoutType.FOOTER;
    }

    public FooterMode getMode() {
        return mode;
    }

    @Nullable
    public CacheItem getItem() {
        return item;
    }

    public boolean isVisible() {
        return visible;
    }
}
