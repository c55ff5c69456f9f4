/*
 * super.onReceive dispatches the standard widget broadcasts, so a system update arrives at
 * onUpdate. The custom action is then matched, and it gathers every widget id of the concrete
 * subclass.
 */
package com.draratro.nfx.app.sfrc.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the older widgets: a system update, and the app's STREAM_REFRESH broadcast, refresh
 * every widget of the subclass through refreshWidgets.
 */
public abstract class BaseWidgetProvider extends AppWidgetProvider {

    static final String ACTION_STREAM_REFRESH = "com.draratro.nfx.app.sfrc.widget.STREAM_REFRESH";

    protected abstract void refreshWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds);

    @Override
    public void onReceive(Context context, Intent intent) {
        // Called first so the standard widget actions still reach onUpdate and the other
        // callbacks.
        super.onReceive(context, intent);
        if (ACTION_STREAM_REFRESH.equals(intent.getAction())) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // getClass() is the runtime subclass, so each provider refreshes only its own widgets.
            int[] ids = manager.getAppWidgetIds(new ComponentName(context, getClass()));
            // With no widget placed, no refresh happens.
            if (ids != null && ids.length > 0) {
                refreshWidgets(context, manager, ids);
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        refreshWidgets(context, appWidgetManager, appWidgetIds);
    }
}
