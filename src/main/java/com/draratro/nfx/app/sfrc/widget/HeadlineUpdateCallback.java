/*
 * Handles the item store's answer by redrawing every widget id it was built with. For each id it
 * reads the widget's view type, applies the layout for that type, and then tells the host that the
 * widget's data changed. The result code and the returned ids do not change what is drawn.
 */
package com.draratro.nfx.app.sfrc.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.scp.ScpAccessType;

import java.util.List;

/** Redraws each widget with the headlines the item store answered with. */
class HeadlineUpdateCallback implements ItemManager.Callback {

    private final HeadlineWidgetProvider provider;
    private final ItemManager manager;
    private final ScpAccessType access;
    private final int[] appWidgetIds;
    private final Context context;
    private final AppWidgetManager appWidgetManager;

    HeadlineUpdateCallback(HeadlineWidgetProvider provider, ItemManager manager, ScpAccessType access, int[] appWidgetIds,
                           Context context, AppWidgetManager appWidgetManager) {
        this.provider = provider;
        this.manager = manager;
        this.access = access;
        this.appWidgetIds = appWidgetIds;
        this.context = context;
        this.appWidgetManager = appWidgetManager;
    }

    @Override
    public void onResult(int resultCode, List<String> ids) {
        // The view type is read for each widget, so the widgets of one callback can get different
        // layouts.
        for (int id : appWidgetIds) {
            ViewType type = HeadlineWidgetProvider.getViewType(context, id);
            HeadlineWidgetProvider.applyViewLayout(context, appWidgetManager, id, type);
            // This runs after the layout is applied, so the notice goes to the views that were
            // just set.
            HeadlineWidgetProvider.notifyDataChanged(appWidgetManager, id, type);
        }
    }
}
