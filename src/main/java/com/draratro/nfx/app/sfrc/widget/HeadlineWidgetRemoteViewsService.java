/*
 * Gives the widget host a HeadlineRemoteViewsFactory for each collection adapter that
 * HeadlineWidgetProvider sets up, with the item layout taken from the intent's layout_type extra;
 * the lifecycle methods only log.
 */
package com.draratro.nfx.app.sfrc.widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViewsService;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.util.Logger;

public class HeadlineWidgetRemoteViewsService extends RemoteViewsService {

    @Override
    public void onCreate() {
        Logger.i(this, "onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Logger.i(this, "onDestroy");
        super.onDestroy();
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(final Intent intent) {
        final Bundle extras = intent.getExtras();
        final int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
        // Falls back to the stack item layout when the extra is missing. The widget id is only
        // logged; the factory receives just the layout and the application context.
        final int layoutType = extras.getInt("layout_type", R.layout.appwidget_stack_item);
        Logger.i(this, "onGetViewFactory: ID = " + appWidgetId + ", layout = " + layoutType);
        return new HeadlineRemoteViewsFactory(getApplicationContext(), layoutType);
    }

}
