/*
 * When a tab grid item is long-pressed, it asks the adapter's current action handler to create a
 * home shortcut. The handler's kind selects the log source, and a missing item or label becomes an
 * empty shortcut label. The adapter is read at click time, not at construction, so a handler set
 * or replaced later still applies.
 */
package com.draratro.nfx.app.sfrc.ui.menu;

import android.view.View;
import android.view.ViewGroup;

import com.draratro.nfx.app.sfrc.activitylog.LogParam.CreateTabShortcutFrom;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.ui.common.ShortcutIconManager;


/**
 * Long-click handler for a tab item: it creates a shortcut to the item's tab, logged as from the
 * category grid (kind 0) or the My Magazine grid.
 */
public final class MostReadLongClickListener implements View.OnLongClickListener {
    public final TabListGridAdapter holder;
    public final MenuTabItem item;
    public final ViewGroup parent;

    public MostReadLongClickListener(TabListGridAdapter tabListGridAdapter, ViewGroup viewGroup, MenuTabItem menuTabItem) {
        this.holder = tabListGridAdapter;
        this.parent = viewGroup;
        this.item = menuTabItem;
    }

    @Override
    public final boolean onLongClick(View view) {
        // When no handler is set, no shortcut is made, but the long click is still consumed below.
        MostReadMenuActions mostReadMenuActions = this.holder.itemClickListener;
        if (mostReadMenuActions != null) {
            MenuTabItem menuTabItem = this.item;
            String shortcutLabel = null;
            switch (mostReadMenuActions.kind) {
                case 0:
                    // Example: an item labelled "Sports" under kind 0 creates a shortcut for
                    // "Sports" with the category tab-list source. A null item or label gives "".
                    mostReadMenuActions.owner.getCommonFactory().createTabShortcut(menuTabItem == null || menuTabItem.label == null ? "" : menuTabItem.label, LogParam.CreateTabShortcutFrom.MENU_MOST_READ_CATEGORY_TAB_LIST);
                    break;
                default:
                    ShortcutIconManager shortcutIconManager = mostReadMenuActions.owner.getCommonFactory();
                    // Same null handling as kind 0, only with the My Magazine source.
                    if (menuTabItem != null) {
                        shortcutLabel = menuTabItem.label;
                    }
                    if (shortcutLabel == null) {
                        shortcutLabel = "";
                    }
                    shortcutIconManager.createTabShortcut(shortcutLabel, LogParam.CreateTabShortcutFrom.MENU_MOST_READ_MYMAGAZINE_TAB_LIST);
                    break;
            }
        }
        // Returns true in every case, so the view treats the long press as handled even when
        // nothing was created.
        return true;
    }
}
