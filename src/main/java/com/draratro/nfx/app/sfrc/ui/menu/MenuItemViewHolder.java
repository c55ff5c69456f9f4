/*
 * Holds a menu row's view together with the position it receives at construction; that position
 * stays fixed for the life of the holder.
 */
package com.draratro.nfx.app.sfrc.ui.menu;

import android.view.View;

public final class MenuItemViewHolder extends MenuViewHolder {
    public static final int DEFAULT_TYPE = 0;
    /**
     * Holds the same value as DEFAULT_TYPE.
     */
    public static final int NO_POSITION = 0;
    public final int position;

    @Override
    public final void bind() {
        int i = this.position;
    }

    private final void clearBinding() {
    }

    private final void releaseResources() {
    }

    public MenuItemViewHolder(int i, View view) {
        super(view);
        this.position = i;
    }
}
