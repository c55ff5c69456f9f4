/*
 * Drives the headline home-screen widget. It answers the refresh, data-update and view-switch
 * broadcasts, asks the application's ItemManager for items, and rebuilds each widget's RemoteViews
 * for one of three ViewType layouts. Control runs from onReceive or onUpdate into refreshWidget or
 * refreshWithItems, whose ItemManager callbacks are handed this provider. getViewType,
 * applyViewLayout and notifyDataChanged are static, so that code can pick a layout, push it and
 * tell the collection to reload. The stack or list mode chosen for each widget id lives in the
 * shared static viewTypes map, and the switch and update buttons loop back here as broadcasts that
 * carry the widget id.
 */
package com.draratro.nfx.app.sfrc.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.RemoteViews;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.scp.ScpAccessType;
import com.draratro.nfx.app.sfrc.npam.InitialActivity;
import com.draratro.nfx.app.sfrc.util.Logger;

public class HeadlineWidgetProvider extends BaseWidgetProvider {
    /**
     * Holds the stack or list mode last chosen for each widget id, in process memory only. Once
     * the user is signed in and items exist, getViewType shows an id with no entry, or with a
     * START_VIEW entry, as STACK_VIEW.
     */
    static SparseArray<ViewType> viewTypes = new SparseArray<ViewType>();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The base class sees every broadcast before the custom actions below are checked.
        super.onReceive(context, intent);

        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        final ComponentName widget = new ComponentName(context, HeadlineWidgetProvider.class);
        // Ids of every placed instance of this provider, used when an action does not name a
        // single widget.
        final int[] widgetIds = appWidgetManager.getAppWidgetIds(widget);

        final String action = intent.getAction();
        if ("com.draratro.nfx.app.sfrc.widget.HEADLINE_REFRESH".equals(action)) {
            // reconstruct UI
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                // A refresh intent that has extras but lacks EXTRA_APPWIDGET_ID gets id 0 from
                // getInt.
                final int id = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
                refreshWidget(context, appWidgetManager, id);
            } else {
                // With no extras at all, every instance is rebuilt.
                for (int id : widgetIds) {
                    refreshWidget(context, appWidgetManager, id);
                }
            }

        } else if ("com.draratro.nfx.app.sfrc.widget.HEADLINE_UPDATE_DATA".equals(action)) {
            // refresh data
            refreshWithItems(context, appWidgetManager, widgetIds, ScpAccessType.APPLICATION);

        } else if ("com.draratro.nfx.app.sfrc.widget.HEADLINE_SWITCH_VIEW".equals(action)) {
            // switch between stack view and list view
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                final int id = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
                // Starts from the resolved type, not the raw map entry, so a missing entry counts
                // as STACK_VIEW and a signed-out or empty state stays START_VIEW. For example, a
                // stored STACK_VIEW for id 7 becomes LIST_VIEW, and a second press returns it to
                // STACK_VIEW.
                ViewType current = getViewType(context, id);
                switch (current) {
                    case START_VIEW: {
                        // Nothing to do
                    } break;
                    case STACK_VIEW: {
                        current = ViewType.LIST_VIEW;
                    } break;
                    case LIST_VIEW: {
                        current = ViewType.STACK_VIEW;
                    } break;
                    default: {
                        // Nothing to do
                    } break;
                }
                // The result is stored even when it is START_VIEW; getViewType turns a stored
                // START_VIEW back into STACK_VIEW once items are available.
                viewTypes.put(id, current);

                Logger.i(this, "switchView: id = " + id + ", type = " + current);

                // The layout is pushed before the data notice, because the notice targets the
                // collection view that the new layout makes visible and wires to its adapter.
                applyViewLayout(context, appWidgetManager, id, current);
                notifyDataChanged(appWidgetManager, id, current);
            }

        }
    }

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // Each requested id is rebuilt through its own single-item request, not a full items
        // fetch.
        for (int id : appWidgetIds) {
            refreshWidget(context, appWidgetManager, id);
        }
    }

    @Override
    public void onDeleted(final Context context, final int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        viewTypes.remove(appWidgetIds[0]);
    }

    @Override
    public void onDisabled(final Context context) {
        super.onDisabled(context);
        // With no instances left, every remembered mode is dropped.
        viewTypes.clear();
    }

    @Override
    protected final void refreshWidgets(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        // Refreshes that arrive through this base-class hook fetch with the WIDGET access type,
        // while the update-button path uses APPLICATION.
        refreshWithItems(context, appWidgetManager, appWidgetIds, ScpAccessType.WIDGET);
    }

    private void refreshWithItems(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds,
                                  final ScpAccessType access) {
        // When signed out, no items are requested; each widget is only rebuilt through
        // refreshWidget.
        if (!(SocialifeApplication.from(context.getApplicationContext())).getAccountManager().isSignedIn()) {
            // reset UI
            for (int id : appWidgetIds) {
                refreshWidget(context, appWidgetManager, id);
            }
            return;
        }

        final ItemManager manager = (SocialifeApplication.from(context.getApplicationContext())).getItemManager();
        // The outcome of the request reaches the callback rather than this method, so the callback
        // gets the provider, manager, access type and ids it needs to act on these widgets.
        manager.requestItems(access, new HeadlineUpdateCallback(this, manager, access, appWidgetIds,
                                                                context, appWidgetManager));
    }

    private void refreshWidget(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId) {
        final ItemManager manager = (SocialifeApplication.from(context.getApplicationContext())).getItemManager();
        // Asks for a single item; the widget id and manager go with HeadlineItemCallback so the
        // answer can be tied to that one widget.
        manager.requestItem(new HeadlineItemCallback(this, context, appWidgetId, appWidgetManager));
    }

    /**
     * Resolves which mode to draw without writing to viewTypes.
     */
    static ViewType getViewType(final Context context, final int appWidgetId) {
        ViewType type = viewTypes.get(appWidgetId);

        final SocialifeApplication application = SocialifeApplication.from(context.getApplicationContext());
        final ItemManager manager = application.getItemManager();
        // Being signed out or having an empty item store always forces START_VIEW, whatever is
        // stored for the id.
        if (!application.getAccountManager().isSignedIn() || manager.itemStore.count() == 0) {
            type = ViewType.START_VIEW;
        } else {
            if (type == null || type == ViewType.START_VIEW) {
                type = ViewType.STACK_VIEW;
            }
        }
        return type;
    }

    static void applyViewLayout(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId,
                                final ViewType type) {
        // A fresh RemoteViews is built on every call, and updateAppWidget at the end replaces the
        // widget's whole view with it. Every visibility, enabled state and click target must
        // therefore be set each time.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_body);

        switch (type) {
            case START_VIEW: {
                views.setViewVisibility(R.id.widget_startview, View.VISIBLE);
                views.setViewVisibility(R.id.widget_startmessage, View.VISIBLE);
                views.setViewVisibility(R.id.widget_stackview, View.GONE);
                views.setViewVisibility(R.id.widget_listview, View.GONE);
                views.setViewVisibility(R.id.empty_textview, View.GONE);
            } break;
            case STACK_VIEW: {
                views.setViewVisibility(R.id.widget_startview, View.GONE);
                views.setViewVisibility(R.id.widget_startmessage, View.GONE);
                views.setViewVisibility(R.id.widget_stackview, View.VISIBLE);
                // The unused collection is INVISIBLE rather than GONE, so it keeps its place in
                // the layout while hidden.
                views.setViewVisibility(R.id.widget_listview, View.INVISIBLE);
                views.setViewVisibility(R.id.empty_textview, View.VISIBLE);
            } break;
            case LIST_VIEW: {
                views.setViewVisibility(R.id.widget_startview, View.GONE);
                views.setViewVisibility(R.id.widget_startmessage, View.GONE);
                views.setViewVisibility(R.id.widget_stackview, View.INVISIBLE);
                views.setViewVisibility(R.id.widget_listview, View.VISIBLE);
                views.setViewVisibility(R.id.empty_textview, View.VISIBLE);
            } break;
            default: {
                // Nothing to do
            } break;
        }

        // launch the app
        final Intent launcher = new Intent(context, InitialActivity.class);
        launcher.setAction(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        launcher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // Using the widget id as the request code gives each widget its own PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
        final PendingIntent piLauncher = PendingIntent.getActivity(context, appWidgetId, launcher,
                                                                   PendingIntent.FLAG_UPDATE_CURRENT);

        if (type == ViewType.START_VIEW) {
            // disable some buttons
            views.setBoolean(R.id.widget_switch, "setEnabled", false);
            views.setBoolean(R.id.widget_update, "setEnabled", false);
            views.setBoolean(R.id.widget_stackview, "setEnabled", false);
            views.setBoolean(R.id.widget_listview, "setEnabled", false);
            // enable launcher
            views.setOnClickPendingIntent(R.id.widget_startview, piLauncher);
            views.setOnClickPendingIntent(R.id.widget_startmessage, piLauncher);

        } else {
            if (type == ViewType.STACK_VIEW) {
                // set remote adapter
                final Intent srvIntent = new Intent(context, HeadlineWidgetRemoteViewsService.class);
                srvIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                srvIntent.putExtra("layout_type", R.layout.appwidget_stack_item);
                // The data URI joins the widget id with the item layout id. This makes the service
                // intent differ per widget and per layout under Intent.filterEquals, which ignores
                // extras, so the system does not reuse one widget's or one layout's adapter for
                // another.
                Uri data = Uri.fromParts(ContentResolver.SCHEME_CONTENT,
                                         String.valueOf(appWidgetId) + String.valueOf(R.layout.appwidget_stack_item), null);
                srvIntent.setData(data);
                views.setRemoteAdapter(R.id.widget_stackview, srvIntent);
                // set emptyView
                views.setEmptyView(R.id.widget_stackview, R.id.empty_textview);
                // set onClickListener for remoteAdapter
                views.setBoolean(R.id.widget_stackview, "setEnabled", true);
                views.setBoolean(R.id.widget_listview, "setEnabled", false);
                // Item taps use this template, so any stack item opens the app.
                views.setPendingIntentTemplate(R.id.widget_stackview, piLauncher);
                views.setOnClickPendingIntent(R.id.empty_textview, piLauncher);
            } else {
                // set remote adapter
                final Intent srvIntent = new Intent(context, HeadlineWidgetRemoteViewsService.class);
                srvIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                srvIntent.putExtra("layout_type", R.layout.appwidget_list_item);
                Uri data = Uri.fromParts(ContentResolver.SCHEME_CONTENT,
                                         String.valueOf(appWidgetId) + String.valueOf(R.layout.appwidget_list_item), null);
                srvIntent.setData(data);
                views.setRemoteAdapter(R.id.widget_listview, srvIntent);
                // set emptyView
                views.setEmptyView(R.id.widget_listview, R.id.empty_textview);
                // set onClickListener for remoteAdapter
                views.setBoolean(R.id.widget_listview, "setEnabled", true);
                views.setBoolean(R.id.widget_stackview, "setEnabled", false);
                views.setPendingIntentTemplate(R.id.widget_listview, piLauncher);
                views.setOnClickPendingIntent(R.id.empty_textview, piLauncher);
            }

            // set onClickListener for switch button
            Intent switchIntent = new Intent(context, HeadlineWidgetProvider.class);
            switchIntent.setAction("com.draratro.nfx.app.sfrc.widget.HEADLINE_SWITCH_VIEW");
            switchIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // The data URI adds the widget id to the intent's identity, in addition to the request
            // code.
            Uri data = Uri.fromParts(ContentResolver.SCHEME_CONTENT, String.valueOf(appWidgetId), null);
            switchIntent.setData(data);
            views.setOnClickPendingIntent(R.id.widget_switch, PendingIntent.getBroadcast(context, appWidgetId, switchIntent,
                                                                                         PendingIntent.FLAG_UPDATE_CURRENT));
            views.setBoolean(R.id.widget_switch, "setEnabled", true);

            // set onClickListener for update button
            Intent updateIntent = new Intent(context, HeadlineWidgetProvider.class);
            // Tapping update broadcasts HEADLINE_UPDATE_DATA back to this provider, which fetches
            // items for all instances, not only this one.
            updateIntent.setAction("com.draratro.nfx.app.sfrc.widget.HEADLINE_UPDATE_DATA");
            updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            data = Uri.fromParts(ContentResolver.SCHEME_CONTENT, String.valueOf(appWidgetId), null);
            updateIntent.setData(data);
            views.setOnClickPendingIntent(R.id.widget_update, PendingIntent.getBroadcast(context, appWidgetId, updateIntent,
                                                                                         PendingIntent.FLAG_UPDATE_CURRENT));
            views.setBoolean(R.id.widget_update, "setEnabled", true);
        }

        // update widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * START_VIEW has no collection, so nothing is notified; otherwise only the collection
     * currently shown is told to reload its adapter data.
     */
    static void notifyDataChanged(final AppWidgetManager appWidgetManager, final int appWidgetId, final ViewType type) {
        if (type == ViewType.STACK_VIEW) {
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_stackview);
        } else if (type == ViewType.LIST_VIEW) {
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_listview);
        }
    }
}
