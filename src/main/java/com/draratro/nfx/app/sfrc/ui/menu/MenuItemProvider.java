package com.draratro.nfx.app.sfrc.ui.menu;

import android.content.Context;

import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.SocialifePreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu's rows in the user's order: types of the saved order first, then the rest in their
 * declared order; the footer comes last. Hidden types are left out of the entries.
 */
final class MenuItemProvider {

    private MenuItemProvider() {
    }

    static List<MenuView.MenuItemType> getMenuItemTypes(Context context) {
        SocialifePreferences preferences = SocialifeApplication.from(context).getPreferences();
        List<MenuView.MenuItemType> types = new ArrayList<>();
        for (String key : preferences.getMenuOrder()) {
            MenuView.MenuItemType type = MenuView.MenuItemType.fromKey(key);
            if (type != null && type != MenuView.MenuItemType.FOOTER && !types.contains(type)) {
                types.add(type);
            }
        }
        for (MenuView.MenuItemType type : MenuView.MenuItemType.getItemListWithoutFooter()) {
            if (!types.contains(type)) {
                types.add(type);
            }
        }
        return types;
    }

    static List<MenuEntry> getMenuEntries(Context context) {
        List<String> hidden = SocialifeApplication.from(context).getPreferences().getHiddenMenuKeys();
        List<MenuEntry> entries = new ArrayList<>();
        for (MenuView.MenuItemType type : getMenuItemTypes(context)) {
            if (!hidden.contains(type.mKey)) {
                entries.add(new MenuEntry(type, true));
            }
        }
        entries.add(new MenuEntry(MenuView.MenuItemType.FOOTER, true));
        return entries;
    }
}
