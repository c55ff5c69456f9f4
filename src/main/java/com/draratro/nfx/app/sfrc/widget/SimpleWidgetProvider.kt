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
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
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
import kotlinx.coroutines.runBlocking

/**
 * The simple widget: a few posts of the chosen feed at a time, rotated through the feed
 * (SimpleWidgetRotateJob) and fetched again on its auto-update (SimpleWidgetUpdateJob).
 */
class SimpleWidgetProvider : AppWidgetProviderBase() {

    /** The posts the widgets rotate through, in feed order. */
    var newsList: List<Post> = emptyList()
        private set

    /** Where the rotation stands: the index of the first post shown. */
    var rotationIndex = 0

    /** The ids of this provider's widgets, read anew each time. */
    val appWidgetIds2: IntArray
        get() = NewsSuiteApplication.instance?.let { queryAppWidgetIds(it) } ?: IntArray(0)

    override fun queryAppWidgetIds(context: Context): IntArray =
        AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, SimpleWidgetProvider::class.java))

    override fun refreshContents(context: Context) {
        refreshNewsInfo(context)
        createGridDataAndUpdateWidget(context, newsList, true, "com.draratro.nfx.app.sfrc.widget.SIMPLE_AUTO_UPDATE")
        // The auto-update runs at the update interval the settings store; "do not update" (0) runs none.
        val interval = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).environment().getWidgetUpdateInterval().toLong()
        if (interval > 0) WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            AUTO_UPDATE_WORK, ExistingPeriodicWorkPolicy.UPDATE,
            PeriodicWorkRequest.Builder(SimpleWidgetUpdateJob::class.java, interval, TimeUnit.MILLISECONDS).build()
        ) else WorkManager.getInstance(context).cancelUniqueWork(AUTO_UPDATE_WORK)
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            ROTATE_WORK, ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequest.Builder(SimpleWidgetRotateJob::class.java, 15, TimeUnit.MINUTES).build()
        )
    }

    override fun stopUpdates(context: Context) {
        WorkManager.getInstance(context).cancelUniqueWork(AUTO_UPDATE_WORK)
        WorkManager.getInstance(context).cancelUniqueWork(ROTATE_WORK)
    }

    /** A placed widget gets the default image size, which its configure screen reads. */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.filter { getImageSize(it).isEmpty() }.forEach { updateWidgetItem(it, getFeedId(it), DEFAULT_VALUE.toString()) }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    /** The feed the widget shows, "" before it was configured. */
    fun getCurrentNewsId(widgetId: Int): String = getFeedId(widgetId)

    /** Reads the cached posts of the first widget's feed. */
    fun refreshNewsInfo(context: Context) {
        val widgetId = queryAppWidgetIds(context).firstOrNull() ?: return
        val itemRepository = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).itemRepository()
        newsList = runBlocking { itemRepository.getPostsSuspend(getFeedId(widgetId).let { if (it.contains("ranking")) "widget_ranking" else "widget_$it" }) }
    }

    fun setNewsList(list: List<Post>) {
        newsList = list
    }

    /** With nothing to show, the widgets keep their empty view and wait for the next update. */
    fun handleEmptyNewsList(context: Context, action: String) {
        AppLogger.log(this, "no news for $action")
        createGridDataAndUpdateWidget(context, emptyList(), true, action)
    }

    suspend fun currentViewType(): ViewType = getCurrentViewType()

    /**
     * Redraws the widgets with the next posts of [list]; [reset] starts from the first post, a
     * rotation moves on to the next one.
     */
    fun createGridDataAndUpdateWidget(context: Context, list: List<Post>, reset: Boolean, action: String) {
        val rotationPrefs = context.getSharedPreferences(ROTATION_PREFS, Context.MODE_PRIVATE)
        rotationIndex = if (reset || list.isEmpty()) 0 else (rotationPrefs.getInt(KEY_ROTATION_INDEX, rotationIndex) + 1) % list.size
        rotationPrefs.edit().putInt(KEY_ROTATION_INDEX, rotationIndex).apply()
        val manager = AppWidgetManager.getInstance(context)
        val ids = queryAppWidgetIds(context)
        ids.forEach { widgetId ->
            val views = RemoteViews(context.packageName, R.layout.appwidget_simple)
            // The start index is in the data too: the host binds a new factory only for an intent with other data.
            val service = Intent(context, SimpleWidgetRemoteViewsService::class.java).apply {
                data = Uri.fromParts("widget", widgetId.toString(), rotationIndex.toString())
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                putExtra(EXTRA_START_INDEX, rotationIndex)
            }
            views.setRemoteAdapter(R.id.widget_list, service)
            views.setEmptyView(R.id.widget_list, R.id.widget_empty)
            val open = UrlLaunchHelper.createLaunchIntent(context, LaunchInfoHolder.LaunchExtra.LAUNCHED_FROM_SIMPLE_WIDGET, true)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            views.setPendingIntentTemplate(
                R.id.widget_list,
                PendingIntent.getActivity(
                    context, widgetId, open,
                    PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0)
                )
            )
            manager.updateAppWidget(widgetId, views)
        }
        manager.notifyAppWidgetViewDataChanged(ids, R.id.widget_list)
        AppLogger.log(this, "updated for $action")
    }

    /** Whether the widgets can show real posts now. */
    suspend fun autoUpdateCheck(api: AccountRepository): ViewType = getCurrentViewType()

    /** Fetches each widget's feed again and redraws the widgets from the first post. */
    suspend fun autoUpdateLoad(api: AccountRepository, context: Context) {
        val itemRepository = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).itemRepository()
        queryAppWidgetIds(context).map { getFeedId(it) }.distinct().forEach { feedId ->
            if (feedId.contains("ranking")) {
                itemRepository.updateRankingPostForWidget(feedId)
            } else if (feedId.isNotEmpty()) {
                itemRepository.updatePostList(UpdatePostListRequest(feedId, UpdatePostListRequest.UpdateType.REFRESH, AccessContext.WIDGET, 20))
            }
        }
        refreshContents(context)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        // The configure screen's choices: the feed and the image size
        intent.getStringExtra("customExtras")?.takeIf { it.isNotEmpty() }?.let { updateWidgetItem(widgetId, it, getImageSize(widgetId)) }
        intent.getStringExtra("image_size")?.let { updateWidgetItem(widgetId, getFeedId(widgetId), it) }
        when (intent.action) {
            "com.draratro.nfx.app.sfrc.widget.CONTENT_ROTATE", "com.draratro.nfx.app.sfrc.widget.ROTATE" -> {
                refreshNewsInfo(context)
                createGridDataAndUpdateWidget(context, newsList, false, intent.action!!)
            }
            "com.draratro.nfx.app.sfrc.widget.SIMPLE_AUTO_UPDATE",
            "com.draratro.nfx.app.sfrc.widget.SIMPLE_FINISH_CONFIGURE",
            "com.draratro.nfx.app.sfrc.widget.SIMPLE_IMAGE_SIZE_CHANGE",
            "com.draratro.nfx.app.sfrc.widget.SIMPLE_SHOW_JWA_WEATHER",
            "com.draratro.nfx.app.sfrc.widget.APP_STOP_REFRESH" -> {
                val pending = goAsync()
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        autoUpdateLoad(EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).accountRepository(), context)
                    } finally {
                        pending.finish()
                    }
                }
            }
            else -> {
            }
        }
    }

    companion object {
        const val EXTRA_START_INDEX = "simple_widget_start_index"
        private const val AUTO_UPDATE_WORK = "simple_widget_auto_update"
        private const val ROTATE_WORK = "simple_widget_rotate"
        private const val ROTATION_PREFS = "simple_widget_rotation"
        private const val KEY_ROTATION_INDEX = "rotation_index"
    }
}
