/*
 * Handles the broadcast by taking its collaborators from ComponentHolder, logging the received
 * action and then resetting app state in a fixed sequence. For the ja_JP locale it posts the
 * app-update notification, and it also refreshes feeds when the app was launched less than 30
 * seconds earlier. It then sets up notification channels, resets daily and custom notifications,
 * cancels both ranking alarms, resets the weather notification and reschedules bookmark
 * notifications. Finally it rewrites the stream-widget preferences as two parallel JSON arrays,
 * replacing the feed id news with latest.
 */
package com.draratro.nfx.app.sfrc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.SparseArray
import com.draratro.nfx.app.sfrc.common.PendingRequestCode
import com.draratro.nfx.app.sfrc.notification.AlarmScheduler
import com.draratro.nfx.app.sfrc.notification.AppUpdateNotificationController
import com.draratro.nfx.app.sfrc.notification.BookmarkNotificationController
import com.draratro.nfx.app.sfrc.notification.NotificationAlarmBroadcast
import com.draratro.nfx.app.sfrc.notification.NotificationChannelManager
import com.draratro.nfx.app.sfrc.notification.NotificationScheduler
import com.draratro.nfx.app.sfrc.notification.WeatherNotificationController
import com.draratro.nfx.app.sfrc.ui.common.LaunchIntentHandler
import com.draratro.nfx.app.sfrc.util.AppLogger
import dagger.hilt.EntryPoints
import di.ComponentHolder
import app.tls.AppEntryPoint
import org.json.JSONArray
import org.json.JSONException

// アプリのバージョンが上がった時の処理 (アップデート完了後)

class NewsSuiteUpdateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Returns early unless the application is NewsSuiteApplication, because the widget step
        // later reads NewsSuiteApplication.instance through EntryPoints.
        if (context.applicationContext !is NewsSuiteApplication) {
            return
        }
        if (!kotlin.reflect.w.q()) {
            return
        }
        val logClient = ComponentHolder.getComponent().scopeProvider()
        val accountState = ComponentHolder.getComponent().accountProfile()
        val appUpdateController = ComponentHolder.getComponent().appUpdateNotificationController.get() as AppUpdateNotificationController
        val notificationScheduler = ComponentHolder.getComponent().notificationScheduler.get() as NotificationScheduler
        val notificationChannelManager = ComponentHolder.getComponent().notificationChannelManager.get() as NotificationChannelManager
        val launchIntentHandler = ComponentHolder.getComponent().launchIntentHandler.get() as LaunchIntentHandler
        val weatherController = ComponentHolder.getComponent().weatherNotificationController.get() as WeatherNotificationController
        val bookmarkController = ComponentHolder.getComponent().bookmarkNotificationController.get() as BookmarkNotificationController

        val action = intent.action
        logClient.logReceiveBroadcast(NewsSuiteUpdateReceiver::class.java.name, action)
        AppLogger.debug(this, "onReceive: action = $action")

        AppLogger.debug(this, "post App Update Notification")
        if ("ja_JP" == accountState.locale) {
            appUpdateController.postNotification(context)
            // Compares the time since launchTimeMillis with a 30,000 ms window. A launch 12 s ago
            // gives 12,000 < 30,000 and triggers updateFeeds; older launches only get the
            // notification.
            if (System.currentTimeMillis() - launchIntentHandler.launchTimeMillis < 30 * 1000) {
                appUpdateController.updateFeeds()
            }
        }
        notificationChannelManager.setupChannels()
        notificationScheduler.resetDailyNotifications()
        notificationScheduler.resetCustomNotifications()
        // Both ranking alarms share the RANKING_NOTIFY action and differ only by request code, so
        // each one is cancelled with its own call.
        AlarmScheduler.cancelAlarm(notificationScheduler.context, PendingRequestCode.RANKING_ALARM_FIRST,
            NotificationAlarmBroadcast.AlarmAction.RANKING_NOTIFY)
        AlarmScheduler.cancelAlarm(notificationScheduler.context, PendingRequestCode.RANKING_ALARM_SECOND,
            NotificationAlarmBroadcast.AlarmAction.RANKING_NOTIFY)
        weatherController.resetWeatherNotification()
        bookmarkController.scheduleNotification()

        // ストリームウィジットのwidMapとfidMapを作り直す ("news" は "latest" に置き換える)
        if (kotlin.reflect.w.q()) {
            val prefs = (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2).dataSource()
            val originalIdMap = prefs.getStreamWidgetMap()
            // Copies the map with news renamed to latest; SparseArray.append is cheapest when keys
            // arrive in ascending order.
            val reverseIdMap = SparseArray<String>()
            for (i in 0 until originalIdMap.size()) {
                val widgetId = originalIdMap.keyAt(i)
                var feedId = originalIdMap.valueAt(i)
                if ("news" == feedId) {
                    feedId = "latest"
                }
                reverseIdMap.append(widgetId, feedId)
            }
            // The arrays are parallel: index i of widJson and of fidJson describes one widget, so
            // {5: news, 9: sports} becomes [5, 9] and [latest, sports].
            val widJson = JSONArray()
            val fidJson = JSONArray()
            for (i in 0 until reverseIdMap.size()) {
                val widgetId = reverseIdMap.keyAt(i)
                val feedId = reverseIdMap.get(widgetId, "")
                try {
                    // A failed put is only logged, and the loop moves on to the next index.
                    widJson.put(i, widgetId)
                } catch (e: JSONException) {
                    AppLogger.printStackTrace(e)
                }
                try {
                    fidJson.put(i, feedId)
                } catch (e: JSONException) {
                    AppLogger.printStackTrace(e)
                }
            }
            // Both keys are overwritten on every run, replacing whatever arrays were stored
            // before.
            prefs.putStringPref(NewsSuitePreferences.PrefKey.KEY_STREAM_WIDGET_WID_MAP, widJson.toString())
            prefs.putStringPref(NewsSuitePreferences.PrefKey.KEY_STREAM_WIDGET_FID_MAP, fidJson.toString())
        }
    }
}
