/*
 * Turns taps on the most-read menu into logging, navigation and shortcut calls, reading all state
 * from the owning view holder. openMostReadHistory logs the selection before it navigates.
 * createHistoryShortcut only creates a shortcut. Only openTab reads kind, which picks the log type
 * for the category grid or the My Magazine grid.
 */
package com.draratro.nfx.app.sfrc.ui.menu;

import com.draratro.nfx.app.sfrc.activitylog.LogParam.CreateTabShortcutFrom;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.MenuMostReadType;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.ui.common.ShortcutIconManager;

public final class MostReadMenuActions {
    public final int kind;
    public final MostReadViewHolder owner;

    public MostReadMenuActions(MostReadViewHolder mostReadViewHolder, int i) {
        this.kind = i;
        this.owner = mostReadViewHolder;
    }

    /**
     * Looks the item up twice, once for its id and once for its index. Example: when position i
     * has no item, this logs ("", expanded, HISTORY, -1) and then opens the tab for "".
     */
    public void openMostReadHistory(int i) {
        MostReadItem mostReadItem = this.owner.getMostReadItem(i);
        String newsId = mostReadItem == null ? null : mostReadItem.getNewsId();
        if (newsId == null) {
            newsId = "";
        }
        boolean isExpanded = this.owner.isExpanded();
        MostReadItem indexItem = this.owner.getMostReadItem(i);
        int index = indexItem != null ? indexItem.getIndex() : -1;
        this.owner.getLogClient().logSelectMenuMostRead(newsId, isExpanded, LogParam.MenuMostReadType.HISTORY, index);
        this.owner.getMainNavigator().transitToContentTab(newsId, true);
    }

    /**
     * A missing item or id gives a shortcut with an empty label.
     */
    public void createHistoryShortcut(int i) {
        MostReadViewHolder mostReadViewHolder = this.owner;
        ShortcutIconManager shortcutIconManager = mostReadViewHolder.getCommonFactory();
        MostReadItem mostReadItem = mostReadViewHolder.getMostReadItem(i);
        String newsId = mostReadItem == null ? null : mostReadItem.getNewsId();
        if (newsId == null) {
            newsId = "";
        }
        shortcutIconManager.createTabShortcut(newsId, LogParam.CreateTabShortcutFrom.MENU_MOST_READ_HISTORY);
    }

    /** Opens the tab of a tab grid item: kind 0 is the category grid, any other the My Magazine grid. */
    public void openTab(MenuTabItem item) {
        // Unlike the history methods, item must be non-null, because its label and position are
        // read directly. Its position becomes the logged index.
        String newsId = item.label == null ? "" : item.label;
        LogParam.MenuMostReadType type = this.kind == 0 ? LogParam.MenuMostReadType.CATEGORY_TAB_LIST : LogParam.MenuMostReadType.MYMAGAZINE_TAB_LIST;
        this.owner.getLogClient().logSelectMenuMostRead(newsId, this.owner.isExpanded(), type, item.position);
        this.owner.getMainNavigator().transitToContentTab(newsId, true);
    }
}
