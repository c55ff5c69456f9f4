/*
 * Handles a tap in the widget configuration list. It marks the tapped news item as the only
 * selected one. When the choice differs from the previous one, it logs the change and broadcasts
 * the chosen news id and the widget id to the matching widget provider. All state it reads and
 * writes (adapter, selectedNewsId, done button, result) lives on WidgetConfigureActivity, so that
 * activity owns the selection.
 */
package com.draratro.nfx.app.sfrc.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.util.AppLogger

class ConfigureItemClickListener(private val activity: WidgetConfigureActivity) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A null adapter or a null item makes the whole tap do nothing, so the selection and the
        // done button stay as they were.
        val item = activity.newsAdapter?.getItem(position)
        if (item != null) {
            // Clearing every item first means at most one radio button is checked after
            // notifyDataSetChanged redraws the list.
            activity.newsAdapter?.items?.forEach { it.selected = false }
            // The previous id is kept so that tapping the item that is already selected skips the
            // log, the broadcast and setResult.
            val newsId = activity.selectedNewsId
            activity.selectedNewsId = item.id
            item.selected = true
            activity.newsAdapter?.notifyDataSetChanged()
            activity.doneButton?.isEnabled = true

            if (newsId != activity.selectedNewsId) {
                AppLogger.log(activity, "changeWidgetNews")

                // The launch action decides which widget type goes into the change log; any other
                // action sends no log at all.
                activity.intent.action?.let {
                    when (it) {
                        "com.draratro.nfx.app.sfrc.widget.STREAM_START_CONFIGURE" -> {
                            val logClient = activity.logClient
                            val event = LogEvent.CHANGE_WIDGET_NEWS
                            logClient.sendLog(event, changeWidgetNewsLog(logClient, event, LogParam.AppStartFrom.STREAM_WIDGET.id))
                        }
                        "com.draratro.nfx.app.sfrc.widget.SIMPLE_START_CONFIGURE" -> {
                            val logClient = activity.logClient
                            val event = LogEvent.CHANGE_WIDGET_NEWS
                            logClient.sendLog(event, changeWidgetNewsLog(logClient, event, LogParam.AppStartFrom.SIMPLE_WIDGET.id))
                        }
                    }
                }

                // Any other action, including a null one, targets StreamWidgetProvider and sets no
                // action on the intent.
                val intent = when(activity.intent.action) {
                    "com.draratro.nfx.app.sfrc.widget.SIMPLE_START_CONFIGURE" -> Intent(activity.applicationContext, SimpleWidgetProvider::class.java).apply {
                        action = "com.draratro.nfx.app.sfrc.widget.SIMPLE_FINISH_CONFIGURE"
                    }
                    "com.draratro.nfx.app.sfrc.widget.STREAM_START_CONFIGURE" -> Intent(activity.applicationContext, StreamWidgetProvider::class.java).apply {
                        action = "com.draratro.nfx.app.sfrc.widget.STREAM_FINISH_CONFIGURE"
                    }
                    else -> Intent(activity.applicationContext, StreamWidgetProvider::class.java)
                }.apply {
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, activity.appWidgetId)
                }
                intent.putExtra("customExtras", activity.selectedNewsId)
                activity.sendBroadcast(intent)

                // The result carries the same intent as the broadcast, so the caller receives both
                // the widget id and the chosen news id.
                activity.setResult(Activity.RESULT_OK, intent)
            }
        }
    }

    /** The change log: widget id, the news id it had and the one chosen, and which widget it is. */
    private fun changeWidgetNewsLog(logClient: ActivityLogManager, event: LogEvent, from: String) = Runnable {
        logClient.addEventLog(event, arrayListOf(activity.appWidgetId.toString(), activity.initialNewsId, activity.selectedNewsId, from))
    }
}
