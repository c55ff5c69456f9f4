package com.draratro.nfx.app.sfrc.ui.menu;

/** One row of the older menu: its type and whether it is shown. */
class MenuEntry {

    final MenuView.MenuItemType type;
    final boolean visible;

    MenuEntry(MenuView.MenuItemType type, boolean visible) {
        this.type = type;
        this.visible = visible;
    }
}
