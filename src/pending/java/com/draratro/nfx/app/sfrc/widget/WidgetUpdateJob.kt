/*
 * Refreshes one home-screen widget in a coroutine: it picks a ranking or per-feed cache key, reads
 * cached posts from the item repository, then switches to the main thread to show the enabled view
 * or the message view. The broadcast's pending result is finished in a finally block, so the
 * broadcast is released even when a step throws.
 */
package com.draratro.nfx.app.sfrc.widget

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import app.tls.AppEntryPoint
import kotlin.reflect.w
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.ui.helpers.AppUiUtils.Companion.getWidgetFeedId

suspend fun updateWidgetJob(
    provider: SimpleWidgetProvider,
    widgetId: Int,
    action: String?,
    pendingResult: BroadcastReceiver.PendingResult?,
    forceReload: Boolean,
    context: Context
) {
    try {
        delay(500)
        val feedId = getWidgetFeedId(widgetId)
        // Work goes ahead when the widget has a feed id or the action is the standard update
        // broadcast or the stop-refresh action; otherwise only the pending result is finished.
        if (feedId != "" || action == AppWidgetManager.ACTION_APPWIDGET_UPDATE || action == "com.draratro.nfx.app.sfrc.widget.APP_STOP_REFRESH") {
            val currentId = provider.getCurrentNewsId(widgetId)
            val requestId: String
            var isWidgetRanking = false
            // Any current id containing "ranking" uses the shared ranking key; other ids build a
            // key from the feed id, so feed id "7" gives "widget_7".
            if (currentId.contains("ranking")) {
                requestId = "widget_ranking"
                isWidgetRanking = true
            } else {
                requestId = "widget_" + getWidgetFeedId(widgetId)
            }
            // The item repository is obtained from the application's dependency graph
            val appComponent = w.m(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppEntryPoint
            val itemRepository = appComponent.getItemRepository()
            val listFlow = itemRepository.getPostsCache(requestId)
            val isUnknownCh = (listFlow.isEmpty())
            withContext(Dispatchers.Main) {
                (if (forceReload) {
                    setEnabledView(
                        provider,
                        context,
                        widgetId
                    )
                } else {
                    if (!isWidgetRanking && isUnknownCh) {
                        setEnabledView(provider, context, widgetId)
                    } else {
                        setMessageView(
                            provider,
                            context,
                            itemRepository,
                            widgetId,
                            requestId,
                            currentId
                        )
                    }
                })
            }
        }
    } finally {
        // A null pending result is skipped.
        pendingResult?.finish()
    }
}
