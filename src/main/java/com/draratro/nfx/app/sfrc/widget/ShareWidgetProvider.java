/*
 * Provides a one-button share widget: onUpdate gives each placed instance a layout whose button
 * opens InitialActivity as a launcher intent with a "share" extra set to true. The other callbacks
 * only log and defer to AppWidgetProvider, and no state is kept between calls.
 */
package com.draratro.nfx.app.sfrc.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.npam.InitialActivity;
import com.draratro.nfx.app.sfrc.util.Logger;

public class ShareWidgetProvider extends AppWidgetProvider {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Logger.d(this, "onReceive");
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        Logger.d(ShareWidgetProvider.class, "onUpdate");
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        for (int i=0; i<appWidgetIds.length; i++) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.sharewidget_body);

            // setup onClickListener
            Intent launcher = new Intent(context, InitialActivity.class);
            launcher.setAction(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            // CLEAR_TASK together with NEW_TASK discards any existing task for the activity, so
            // the share request starts from a fresh InitialActivity.
            launcher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            launcher.putExtra("share", true);
            // Using the widget id as the request code keeps one PendingIntent per instance;
            // IMMUTABLE stops the host from filling in the intent.
            PendingIntent piLauncher = PendingIntent.getActivity(context, appWidgetIds[i], launcher,
                                                                 PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.share_widget_button, piLauncher);

            // Replaces the whole view of this instance with the new layout.
            appWidgetManager.updateAppWidget(appWidgetIds[i], views);
        }
    }

    @Override
    public void onEnabled(final Context context) {
        Logger.d(ShareWidgetProvider.class, "onEnabled");
        super.onEnabled(context);
    }

    @Override
    public void onDeleted(final Context context, final int[] appWidgetIds) {
        Logger.d(ShareWidgetProvider.class, "onDeleted");
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(final Context context) {
        Logger.d(ShareWidgetProvider.class, "onDisabled");
        super.onDisabled(context);
    }
}
