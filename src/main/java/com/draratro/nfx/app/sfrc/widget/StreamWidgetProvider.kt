/*
 * Drives the stream widget. Each widget's list is bound to a RemoteViews service that is keyed by
 * the widget id, and clicks go through one activity template per widget. Configure, refresh and
 * weather broadcasts first store the chosen feed and image size. They then fetch each widget's
 * feed on an IO coroutine, rebuild all the widgets, and reschedule the periodic job. Subclasses
 * can swap the layout, the service and the work name through open properties. This class forwards
 * configure broadcasts for simple widgets to SimpleWidgetProvider.
 */
package com.draratro.nfx.app.sfrc.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.repository.item.UpdatePostListRequest
import com.draratro.nfx.app.sfrc.scp.AccessContext
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The stream widget: a scrolling list of a feed's newest posts (StreamWidgetRemoteViewsService
 * fills it), refreshed on its actions and every few hours by StreamWidgetUpdateJob.
 */
open class StreamWidgetProvider : AppWidgetProviderBase() {

    /**
     * javaClass is the runtime class, so a subclass gets only its own widgets' ids.
     */
    override fun queryAppWidgetIds(context: Context): IntArray =
        AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, javaClass))

    /** Rebuilds every widget of this provider and tells each list its data changed. */
    override fun refreshContents(context: Context) {
        val manager = AppWidgetManager.getInstance(context)
        val ids = queryAppWidgetIds(context)
        ids.forEach { manager.updateAppWidget(it, buildViews(context, it)) }
        manager.notifyAppWidgetViewDataChanged(ids, R.id.widget_list)
        // Each redraw schedules the job again, so a changed interval setting takes effect here.
        scheduleAutoUpdate(context)
    }

    override fun stopUpdates(context: Context) {
        // This cancels only the work named by autoUpdateWorkName, so each subclass stops only its
        // own schedule.
        WorkManager.getInstance(context).cancelUniqueWork(autoUpdateWorkName)
    }

    /** A placed widget gets the default image size, which its configure screen reads. */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Only widgets with no stored image size get the default. The stored feed is kept as it
        // is.
        appWidgetIds.filter { getImageSize(it).isEmpty() }.forEach { updateWidgetItem(it, getFeedId(it), DEFAULT_VALUE.toString()) }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    /** The list of one widget, bound to this provider's RemoteViews service. */
    open fun buildViews(context: Context, widgetId: Int): RemoteViews {
        val views = RemoteViews(context.packageName, layoutId)
        val service = Intent(context, remoteViewsService).apply {
            // The host reuses a factory for intents that compare equal, and extras are ignored in
            // that comparison. The widget id in the data gives each widget its own factory.
            data = Uri.fromParts("widget", widgetId.toString(), null)
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        }
        views.setRemoteAdapter(R.id.widget_list, service)
        views.setEmptyView(R.id.widget_list, R.id.widget_empty)
        val open = UrlLaunchHelper.createLaunchIntent(context, LaunchInfoHolder.LaunchExtra.LAUNCHED_FROM_STREAM_WIDGET, true)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        // The widget id is the request code, so each widget keeps its own pending intent. Rows
        // merge fill-in intents into it, which on API 31 and above needs FLAG_MUTABLE.
        views.setPendingIntentTemplate(
            R.id.widget_list,
            PendingIntent.getActivity(
                context, widgetId, open,
                PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0)
            )
        )
        return views
    }

    open val layoutId: Int get() = R.layout.appwidget_stream
    open val remoteViewsService: Class<*> get() = StreamWidgetRemoteViewsService::class.java
    open val autoUpdateWorkName: String get() = "stream_widget_auto_update"

    /** Runs StreamWidgetUpdateJob at the update interval the settings store while widgets exist; "do not update" (0) runs none. */
    open fun scheduleAutoUpdate(context: Context) {
        // The interval is in milliseconds. WorkManager raises any period below its fifteen-minute
        // minimum to that minimum.
        val interval = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).environment().getWidgetUpdateInterval().toLong()
        // A zero or negative interval cancels any pending job instead of scheduling one.
        if (interval <= 0) return stopUpdates(context)
        // UPDATE replaces an existing schedule, so the new interval applies without a duplicate
        // job.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            autoUpdateWorkName,
            ExistingPeriodicWorkPolicy.UPDATE,
            PeriodicWorkRequest.Builder(StreamWidgetUpdateJob::class.java, interval, TimeUnit.MILLISECONDS).build()
        )
    }

    /** Fetches each widget's feed again, then redraws the widgets. */
    suspend fun autoUpdateStream(context: Context) {
        val itemRepository = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).itemRepository()
        // A feed is fetched once per widget, so two widgets on one feed fetch it twice.
        queryAppWidgetIds(context).forEach { widgetId ->
            val feedId = getFeedId(widgetId)
            // Ranking feeds use their own update. An empty feed id, which a widget has before it
            // is configured, fetches nothing.
            if (feedId.contains("ranking")) {
                itemRepository.updateRankingPostForWidget(feedId)
            } else if (feedId.isNotEmpty()) {
                itemRepository.updatePostList(UpdatePostListRequest(feedId, UpdatePostListRequest.UpdateType.REFRESH, AccessContext.WIDGET, 20))
            }
        }
        // The redraw runs only after every fetch, so the lists read the stored posts after the
        // fetches.
        refreshContents(context)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        // The system's APPWIDGET_CONFIGURE ends here with no action for a simple widget too, which its own provider takes on.
        if (intent.action == null && widgetId !in queryAppWidgetIds(context)) {
            // The copied intent keeps its extras, so the simple provider reads the same choices.
            // Returning here skips this provider's own handling.
            return context.sendBroadcast(Intent(intent).setClass(context, SimpleWidgetProvider::class.java).setAction("com.draratro.nfx.app.sfrc.widget.SIMPLE_FINISH_CONFIGURE"))
        }
        // The configure screen's choices: the feed (the system's APPWIDGET_CONFIGURE sends it with no action) and the image size
        intent.getStringExtra("customExtras")?.takeIf { it.isNotEmpty() }?.let { updateWidgetItem(widgetId, it, getImageSize(widgetId)) }
        // This runs after the feed is stored, so an intent that carries both choices keeps both.
        intent.getStringExtra("image_size")?.let { updateWidgetItem(widgetId, getFeedId(widgetId), it) }
        when (intent.action) {
            null,
            "com.draratro.nfx.app.sfrc.widget.STREAM_REFRESH",
            "com.draratro.nfx.app.sfrc.widget.STREAM_FINISH_CONFIGURE",
            "com.draratro.nfx.app.sfrc.widget.STREAM_IMAGE_SIZE_CHANGE",
            "com.draratro.nfx.app.sfrc.widget.STREAM_SHOW_WEATHER",
            "com.draratro.nfx.app.sfrc.widget.STREAM_SHOW_JWA_WEATHER",
            "com.draratro.nfx.app.sfrc.widget.APP_STOP_REFRESH" -> {
                AppLogger.logEvent(javaClass, "#### onReceive: action = ${intent.action}")
                // goAsync keeps the broadcast alive past onReceive. The finally block releases it
                // even if the fetch throws.
                val pending = goAsync()
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        autoUpdateStream(context)
                    } finally {
                        pending.finish()
                    }
                }
            }
            else -> {
            }
        }
    }
}
