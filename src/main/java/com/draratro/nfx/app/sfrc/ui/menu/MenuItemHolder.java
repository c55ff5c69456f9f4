package com.draratro.nfx.app.sfrc.ui.menu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the older menu; refresh redraws it with the current data. */
class MenuItemHolder extends RecyclerView.ViewHolder {

    MenuEntry entry;

    MenuItemHolder(View itemView) {
        super(itemView);
    }

    void bind(MenuEntry entry) {
        this.entry = entry;
    }

    void refresh() {
        if (entry != null) {
            bind(entry);
        }
    }
}
