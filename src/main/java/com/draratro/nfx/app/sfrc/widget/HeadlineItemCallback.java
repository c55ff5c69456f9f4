/*
 * When the item request answers, re-reads the widget's view type, applies that layout and reports
 * the list data as changed, so the list reloads. resultCode and ids are ignored, so the redraw
 * happens on errors too.
 */
package com.draratro.nfx.app.sfrc.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.draratro.nfx.app.sfrc.item.ItemManager;

import java.util.List;

/** Redraws one widget once the newest headline is known. */
class HeadlineItemCallback implements ItemManager.Callback {

    private final HeadlineWidgetProvider provider;
    private final Context context;
    private final int appWidgetId;
    private final AppWidgetManager appWidgetManager;

    HeadlineItemCallback(HeadlineWidgetProvider provider, Context context, int appWidgetId, AppWidgetManager appWidgetManager) {
        this.provider = provider;
        this.context = context;
        this.appWidgetId = appWidgetId;
        this.appWidgetManager = appWidgetManager;
    }

    @Override
    public void onResult(int resultCode, List<String> ids) {
        // The type is read at result time, not when the callback was created.
        ViewType type = HeadlineWidgetProvider.getViewType(context, appWidgetId);
        HeadlineWidgetProvider.applyViewLayout(context, appWidgetManager, appWidgetId, type);
        HeadlineWidgetProvider.notifyDataChanged(appWidgetManager, appWidgetId, type);
    }
}
