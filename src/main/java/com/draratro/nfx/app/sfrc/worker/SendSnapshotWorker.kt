/*
 * Records a snapshot of the user's settings in the activity log each time this worker runs. doWork
 * first posts a settings event. It then parses the saved notification item list from preferences
 * and logs one entry per item. Next, the helpers log the four default notification jobs and the
 * two weather jobs. Finally, it logs the position and visibility of every category and magazine
 * tab. All output goes through activityLogger.postLogTask, and all three dependencies are read
 * from the application's Hilt entry point.
 */
package com.draratro.nfx.app.sfrc.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.gson.JsonArray
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam.NotificationSnapshotTiming
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SwitcherTab
import com.draratro.nfx.app.sfrc.common.NotificationCustomSlot
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo
import com.draratro.nfx.app.sfrc.notification.NotificationJobUtils
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.JsonUtils
import app.tls.AppEntryPoint
import com.google.gson.JsonParser
import app.compose.util.UiHelper
import app.activitylog.tasks.ActivityLogManager
import app.activitylog.tasks.ActivityLogTask
import app.activitylog.tasks.SnapshotTimingLogTask
import app.activitylog.tasks.UpdatedNotificationLogTask
import dagger.hilt.EntryPoints
import notification.NotificationItem
import app.cyvivik.util.NotificationCustomSlotResolver

class SendSnapshotWorker(ctx: Context, params: WorkerParameters) :
    CoroutineWorker(ctx, params) {
    /**
     * Each dependency repeats the same entry-point lookup. Each one needs
     * NewsSuiteApplication.instance to be non-null when the worker is constructed.
     */
    private val activityLogger: ActivityLogManager =
        (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2).activityLogManager()
    private val preferences: NewsSuitePreferences =
        (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2).newsSuitePreferences()
    private val tabRepository: ItemRepository =
        (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2).itemRepository()

    override suspend fun doWork(): Result {
        AppLogger.log(SendSnapshotWorker::class.java, "[Worker] doWork")

        val event: LogEvent = LogEvent.SETTINGS_SNAPSHOT
        activityLogger.postLogTask(event, ActivityLogTask(activityLogger, event, 0))

        // Holds the notification items as a JSON array string. An empty string means there are no
        // items and skips parsing.
        val notificationItemListString: String =
            preferences.getStringPref(PrefKey.KEY_NEW_POST_NOTIFICATION_ITEM_LIST)

        val notificationItems: List<NotificationItem> =
            if (notificationItemListString.isEmpty())
                emptyList<NotificationItem>().toMutableList()
            else
                buildList {
                    // Gson throws if the string is not valid JSON, and asJsonArray throws if the
                    // top-level value is not an array.
                    val jsonArray: JsonArray = JsonParser.parseString(notificationItemListString).asJsonArray
                    for (i in 0 until jsonArray.size()) {
                        // An entry that optObject cannot read as an object is skipped. Its index
                        // is still used up, so later entries keep their position-based slot.
                        val jsonObject = JsonUtils.optObject(jsonArray, i) ?: continue
                        // Only as many entries as there are custom slots are kept. With three
                        // slots, for example, entries at index 3 and above are ignored.
                        if (i >= NotificationCustomSlot.slotList.size) continue
                        add(
                            NotificationItem().run {
                                notificationId = JsonUtils.optInt(jsonObject, "notification_id")
                                isEnabled = JsonUtils.optBoolean(jsonObject, "enabled")
                                feedId = JsonUtils.optString(jsonObject, "feed_id")
                                hour = JsonUtils.optInt(jsonObject, "hour")
                                minute = JsonUtils.optInt(jsonObject, "minute")
                                updateTime = JsonUtils.optString(jsonObject, "update_time")
                                // The slot comes from the entry's position in the array, not from
                                // a stored field.
                                slot = NotificationCustomSlotResolver.slotFromIndex(i)
                                // The feed id "news" is rewritten to "latest" before logging, so
                                // snapshots never carry "news".
                                if (feedId == "news") {
                                    feedId = "latest"
                                }
                                this
                            }
                        )
                    }
                }
        // 配信先と時刻が他の項目と重複している項目を抽出
        val duplicated: MutableList<NotificationItem> = mutableListOf()
        // An item is collected when any other item, compared by identity, has the same feedId,
        // hour and minute. For A(latest,7:00), B(latest,7:00) and C(latest,8:00), A and B are
        // added and C is not.
        for (target in notificationItems) {
            val count = notificationItems.count { other ->
                other !== target
                        && target.feedId == other.feedId && target.hour == other.hour && target.minute == other.minute
            }
            if (count > 0) {
                duplicated.add(target)
            }
        }

        // Posts one NOTIFICATION_SNAPSHOT task per parsed item, including the slot index derived
        // above.
        notificationItems.forEach { item ->
            activityLogger.postLogTask(
                LogEvent.NOTIFICATION_SNAPSHOT, UpdatedNotificationLogTask(
                    activityLogger,
                    item.isEnabled,
                    item.feedId,
                    item.hour,
                    item.minute,
                    item.slot.index,
                    item.notificationId,
                    item.updateTime,
                    LogEvent.NOTIFICATION_SNAPSHOT
                )
            )
        }

        // The four default jobs and the two weather jobs each post their own task, in this order.
        scheduleDefaultSnapshot(NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_0)
        scheduleDefaultSnapshot(NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_1)
        scheduleDefaultSnapshot(NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_2)
        scheduleDefaultSnapshot(NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_3)
        scheduleWeatherSnapshot(NotificationJobInfo.WEATHER_NOTIFICATION_JOB_0)
        scheduleWeatherSnapshot(NotificationJobInfo.WEATHER_NOTIFICATION_JOB_1)

        val categoryIds = tabRepository.categoryManager.getTagIds(false)
        val magazineIds = tabRepository.myMagazineManager.getRegisteredNewsIds()

        // The index is the tab's position in the id list. An id with no news entry is skipped, but
        // it still uses up its index.
        categoryIds.forEachIndexed { index, id ->
            val news = tabRepository.getNewsById(id) ?: return@forEachIndexed
            activityLogger.postLogTask(
                LogEvent.TAB_ORDER_SNAPSHOT,
                tabOrderLog(SwitcherTab.CATEGORY_NEWS, id, index, news.visible)
            )
        }

        magazineIds.forEachIndexed { index, id ->
            val news = tabRepository.getNewsById(id) ?: return@forEachIndexed
            activityLogger.postLogTask(
                LogEvent.TAB_ORDER_SNAPSHOT,
                tabOrderLog(SwitcherTab.MY_MAGAZINE, id, index, news.visible)
            )
        }

        AppLogger.log(SendSnapshotWorker::class.java, "[Worker] finishWork")
        return Result.success()
    }

    /**
     * Enabled state, slot index, hour and minute are read now and captured by the Runnable. The
     * log therefore shows the values at scheduling time, even if the Runnable runs later.
     */
    fun scheduleDefaultSnapshot(info: NotificationJobInfo) {
        val enabled = NotificationJobUtils.isEnabled(info)
        val index: Int = info.defaultSlot.index
        val hour: Int = NotificationJobUtils.getHour(info)
        val minute: Int = NotificationJobUtils.getMinute(info)

        activityLogger.postLogTask(
            LogEvent.NEW_DAILY_NOTIFICATION_SNAPSHOT,
            Runnable {
                activityLogger.addEventLog(
                    LogEvent.NEW_DAILY_NOTIFICATION_SNAPSHOT,
                    arrayListOf(UiHelper.toFlagString(enabled), index.toString(), hour.toString(), minute.toString(), NotificationSnapshotTiming.APP_START.id)
                )
            }
        )
    }

    /** The tab order snapshot: which switcher, the tab's id, its position and whether it shows. */
    private fun tabOrderLog(tab: SwitcherTab, id: String, index: Int, visible: Boolean) = Runnable {
        activityLogger.addEventLog(
            LogEvent.TAB_ORDER_SNAPSHOT,
            arrayListOf(tab.id, id, index.toString(), UiHelper.toFlagString(visible))
        )
    }

    fun scheduleWeatherSnapshot(info: NotificationJobInfo) {
        // Maps the two weather jobs to ids 0 and 1. Any other job info yields -1 and is still
        // posted.
        fun getWeatherNotificationJobId(info: NotificationJobInfo): Int = when (info) {
            NotificationJobInfo.WEATHER_NOTIFICATION_JOB_0 -> 0
            NotificationJobInfo.WEATHER_NOTIFICATION_JOB_1 -> 1
            else -> -1
        }

        val id = getWeatherNotificationJobId(info)
        val enabled = NotificationJobUtils.isEnabled(info)

        activityLogger.postLogTask(
            LogEvent.WEATHER_NOTIFICATION_SNAPSHOT,
            SnapshotTimingLogTask(
                enabled,
                id,
                NotificationSnapshotTiming.APP_START,
                activityLogger,
                LogEvent.WEATHER_NOTIFICATION_SNAPSHOT
            )
        )
    }
}
