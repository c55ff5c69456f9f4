package com.draratro.nfx.app.sfrc.ui.menu;

import android.view.View;
import android.view.ViewGroup;

import com.draratro.nfx.app.sfrc.activitylog.LogParam.CreateTabShortcutFrom;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.ui.common.ShortcutIconManager;

import kotlinx.coroutines.A_2;
import kotlinx.coroutines.J_2;

/**
 * Long-click handler for a tab item. It dispatches on the kind of the adapter's click listener.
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
        MostReadMenuActions mostReadMenuActions = this.holder.itemClickListener;
        // With no listener set, the long click is still consumed by returning true.
        if (mostReadMenuActions != null) {
            MenuTabItem menuTabItem = this.item;
            String str = null;
            switch (mostReadMenuActions.kind) {
                case 0:
                    // Kind 0 passes the item to the onItemLongSelected job on the owner. Any other
                    // kind creates a tab shortcut instead.
                    A_2.z(A_2.a(J_2.b), null, null, new MenuMostReadTabViewHolder$setAllTabListItem$categoryListener$1$onItemLongSelected$1(mostReadMenuActions.owner, menuTabItem, null), 3);
                    break;
                default:
                    ShortcutIconManager shortcutIconManager = mostReadMenuActions.owner.commonFactory;
                    if (menuTabItem != null) {
                        str = menuTabItem.label;
                    }
                    // A null item or label becomes an empty shortcut label.
                    if (str == null) {
                        str = "";
                    }
                    shortcutIconManager.createTabShortcut(str, LogParam.CreateTabShortcutFrom.MENU_MOST_READ_MYMAGAZINE_TAB_LIST);
                    break;
            }
        }
        return true;
    }
}
