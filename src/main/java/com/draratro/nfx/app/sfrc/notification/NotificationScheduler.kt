/*
 * Keeps the app's alarm-driven notifications in step with stored preferences. There are two groups
 * of alarms: four fixed daily slots and up to six custom slots taken from a stored item list.
 * Daily alarms are rebuilt when the stored wake-up offset no longer matches the app-info value, or
 * when a slot's saved hour and minute differ from its job's current time. Custom alarms are always
 * rebuilt as a whole: all six request codes are cancelled, then each enabled item is registered
 * again. Every alarm repeats every 24 hours and carries its slot index under "notification_type".
 */
package com.draratro.nfx.app.sfrc.notification

import android.content.Context
import android.os.Bundle
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.common.AppInfoInt
import com.draratro.nfx.app.sfrc.common.NotificationDefaultSlot
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_0
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_1
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_2
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_3
import com.draratro.nfx.app.sfrc.common.PendingRequestCode
import com.draratro.nfx.app.sfrc.common.PendingRequestCode.CUSTOM_ALARM_SLOT_0
import com.draratro.nfx.app.sfrc.common.PendingRequestCode.CUSTOM_ALARM_SLOT_1
import com.draratro.nfx.app.sfrc.common.PendingRequestCode.CUSTOM_ALARM_SLOT_2
import com.draratro.nfx.app.sfrc.common.PendingRequestCode.CUSTOM_ALARM_SLOT_3
import com.draratro.nfx.app.sfrc.common.PendingRequestCode.CUSTOM_ALARM_SLOT_4
import com.draratro.nfx.app.sfrc.common.PendingRequestCode.CUSTOM_ALARM_SLOT_5
import com.draratro.nfx.app.sfrc.common.PendingRequestCode.DAILY_ALARM_SLOT_0
import com.draratro.nfx.app.sfrc.common.PendingRequestCode.DAILY_ALARM_SLOT_1
import com.draratro.nfx.app.sfrc.common.PendingRequestCode.DAILY_ALARM_SLOT_2
import com.draratro.nfx.app.sfrc.common.PendingRequestCode.DAILY_ALARM_SLOT_3
import com.draratro.nfx.app.sfrc.common.RequestGroup
import com.draratro.nfx.app.sfrc.notification.NotificationAlarmBroadcast.AlarmAction.CUSTOM_NOTIFY
import com.draratro.nfx.app.sfrc.notification.NotificationAlarmBroadcast.AlarmAction.DAILY_NOTIFY
import com.draratro.nfx.app.sfrc.notification.NotificationJobUtils.getPendingRequestCode
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.JsonUtils
import com.draratro.nfx.app.sfrc.widget.WidgetSettingList
import com.google.gson.JsonParser
import dagger.hilt.EntryPoints
import notification.NotificationItem
import java.util.concurrent.TimeUnit

class NotificationScheduler(
    val context: Context,
    val preferences: NewsSuitePreferences
) {
    /**
     * Resolved on first use only, so the entry point lookup is deferred until an offset is needed;
     * the !! throws if the application instance is still null at that moment.
     */
    val accountSettingsLazy = lazy {
        EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).appInfoManager()
    }

    /**
     * The request code comes from the job info, so cancelling with the same job info removes
     * exactly this alarm; the interval is 24 × 3,600,000 = 86,400,000 ms.
     */
    private fun scheduleDailyAlarm(jobInfo: NotificationJobInfo) {
        AlarmScheduler.setExecutionAlarm(
            context,
            getPendingRequestCode(jobInfo),
            DAILY_NOTIFY,
            jobInfo.getHour(),
            jobInfo.getMinute(),
            TimeUnit.HOURS.toMillis(24L),
            Bundle().apply { putInt("notification_type", jobInfo.defaultSlot.index) }
        )
    }

    /**
     * Every notification item whose newsId appears in srcNewsIdList is repointed to dstNewsId. For
     * example, with sources ["a","b"] and items "a" and "c", only the first item changes. Nothing
     * is saved or rescheduled unless at least one item matched.
     */
    fun replaceNewsId(dstNewsId: String, srcNewsIdList: List<String>) {
        val itemListJson = preferences.getStringPref(PrefKey.KEY_NEW_POST_NOTIFICATION_ITEM_LIST)
        val widgetSettingList = WidgetSettingList(itemListJson, 2)
        var isModify = false
        widgetSettingList.items.filterIsInstance<NotificationItem>().forEach {
            if (srcNewsIdList.contains(it.newsId)) {
                it.updateNewsId(dstNewsId)
                isModify = true
            }
        }
        if (isModify) {
            AppLogger.w(this, "saveSettings")
            // This save must come before the reset, because resetCustomNotifications reads the
            // list back from preferences and would otherwise work from the old items.
            preferences.putStringPref(PrefKey.KEY_NEW_POST_NOTIFICATION_ITEM_LIST, widgetSettingList.toJson())
            preferences.putLongPref(PrefKey.KEY_NOTIFICATION_TIMER_UPDATE, System.currentTimeMillis())
            resetCustomNotifications()
        }
    }

    fun checkDailyAlarms() {

        // An offset mismatch forces a full daily reset and skips the per-slot comparison. The
        // reset stores the new offset, so the next call passes this check.
        if (preferences.getIntPref(PrefKey.KEY_NOTIFICATION_PRE_WAKEUP_OFFSET) != accountSettingsLazy.value.getInt(AppInfoInt.ALL_NOTIFICATION_JAPAN_WAKEUP_OFFSET_MSEC_V20)) {
            resetDailyNotifications()
            return
        }

        val timeArrayJsonString = preferences.getStringPref(PrefKey.KEY_DAILY_NOTIFICATION_PRE_TIME)
        // A value that parses but is not a JSON array makes asJsonArray throw
        // IllegalStateException. It is treated as an empty array, so no slot is compared and
        // nothing is saved.
        val timeArray = try {
            JsonParser.parseString(timeArrayJsonString).asJsonArray
        } catch (e: IllegalStateException) {
            AppLogger.logException(e)
            JsonArray()
        }

        var needSaveTimeArray = false

        // Only slots present in the stored array are checked; if the array holds fewer than four
        // entries, the missing slots are not rescheduled here.
        for (slotIndex in 0 until timeArray.size()) {
            val jsonObject = JsonUtils.optObject(timeArray, slotIndex) ?: continue
            // Entries beyond the known default slots are ignored, so extra stored objects have no
            // effect.
            if (slotIndex >= NotificationDefaultSlot.slots.size) continue

            val jobInfo = NotificationJobInfo.jobInfoForDefaultIndex(slotIndex)
            val updateHour = JsonUtils.optInt(jsonObject, "hour")
            val updateMinute = JsonUtils.optInt(jsonObject, "minute")

            val alarmHour = jobInfo.getHour()
            val alarmMinute = jobInfo.getMinute()

            // For example, a saved 7:00 against a job time of 7:30 cancels the old alarm and
            // schedules it at 7:30. A missing key is read through optInt and compared as whatever
            // that returns.
            if (updateHour != alarmHour || updateMinute != alarmMinute) {
                AlarmScheduler.cancelAlarm(context, getPendingRequestCode(jobInfo), DAILY_NOTIFY)
                scheduleDailyAlarm(jobInfo)
                needSaveTimeArray = true
            }
        }

        if (needSaveTimeArray) {
            // All four default times are written, not just the changed slot, so the saved array
            // always mirrors what was scheduled.
            preferences.putStringPref(PrefKey.KEY_DAILY_NOTIFICATION_PRE_TIME, defaultSlotTimesJson())
        }
    }

    /**
     * The six custom codes are cancelled unconditionally, so items that were disabled or removed
     * lose their alarms before the enabled ones are re-registered.
     */
    fun resetCustomNotifications() {
        AppLogger.w(this, "resetNotification")

        val alarmAction = CUSTOM_NOTIFY

        AlarmScheduler.cancelAlarm(context, CUSTOM_ALARM_SLOT_0, alarmAction)
        AlarmScheduler.cancelAlarm(context, CUSTOM_ALARM_SLOT_1, alarmAction)
        AlarmScheduler.cancelAlarm(context, CUSTOM_ALARM_SLOT_2, alarmAction)
        AlarmScheduler.cancelAlarm(context, CUSTOM_ALARM_SLOT_3, alarmAction)
        AlarmScheduler.cancelAlarm(context, CUSTOM_ALARM_SLOT_4, alarmAction)
        AlarmScheduler.cancelAlarm(context, CUSTOM_ALARM_SLOT_5, alarmAction)

        val itemListJson = preferences.getStringPref(PrefKey.KEY_NEW_POST_NOTIFICATION_ITEM_LIST)
        val widgetSettingList = WidgetSettingList(itemListJson, 2)
        // The list is written back in the form produced by toJson, along with a fresh update
        // timestamp.
        preferences.putStringPref(PrefKey.KEY_NEW_POST_NOTIFICATION_ITEM_LIST, widgetSettingList.toJson())
        preferences.putLongPref(PrefKey.KEY_NOTIFICATION_TIMER_UPDATE, System.currentTimeMillis())

        widgetSettingList.items.filterIsInstance<NotificationItem>()
            .filter { it.enabled }
            .forEach {
                // Look up the custom alarm request code for this slot, INVALID when none is registered
                val requestGroup = RequestGroup.CUSTOM_ALARM
                // If either table lookup misses, INVALID is passed on to setExecutionAlarm
                // unchanged.
                var requestCode = PendingRequestCode.INVALID
                val slotCodes = PendingRequestCode.requestCodeTable[it.slot.index]
                if (slotCodes != null) {
                    val code = slotCodes[requestGroup.id]
                    if (code != null) {
                        requestCode = code
                    }
                }
                AppLogger.debug(PendingRequestCode::class.java, "getRequestCode $requestCode")
                AlarmScheduler.setExecutionAlarm(
                    context,
                    requestCode,
                    alarmAction,
                    it.hour,
                    it.minute,
                    TimeUnit.HOURS.toMillis(24L),
                    Bundle().apply { putInt("notification_type", it.slot.index) }
                )
            }
    }

    /**
     * All four daily alarms are cancelled and re-registered. The default times and the current
     * offset are then stored, so a later checkDailyAlarms finds everything matching.
     */
    fun resetDailyNotifications() {
        AppLogger.w(this, "resetNotification")

        AlarmScheduler.cancelAlarm(context, DAILY_ALARM_SLOT_0, DAILY_NOTIFY)
        AlarmScheduler.cancelAlarm(context, DAILY_ALARM_SLOT_1, DAILY_NOTIFY)
        AlarmScheduler.cancelAlarm(context, DAILY_ALARM_SLOT_2, DAILY_NOTIFY)
        AlarmScheduler.cancelAlarm(context, DAILY_ALARM_SLOT_3, DAILY_NOTIFY)

        scheduleDailyAlarm(DEFAULT_NOTIFICATION_JOB_0)
        scheduleDailyAlarm(DEFAULT_NOTIFICATION_JOB_1)
        scheduleDailyAlarm(DEFAULT_NOTIFICATION_JOB_2)
        scheduleDailyAlarm(DEFAULT_NOTIFICATION_JOB_3)

        preferences.putStringPref(PrefKey.KEY_DAILY_NOTIFICATION_PRE_TIME, defaultSlotTimesJson())
        preferences.putIntPref(PrefKey.KEY_NOTIFICATION_PRE_WAKEUP_OFFSET, accountSettingsLazy.value.getInt(AppInfoInt.ALL_NOTIFICATION_JAPAN_WAKEUP_OFFSET_MSEC_V20))
    }

    companion object {
        /**
         * Uses the "hour" and "minute" keys that checkDailyAlarms reads back.
         */
        private fun NotificationJobInfo.toJsonObject(): JsonObject {
            val obj = JsonObject()
            obj.addProperty("hour", getHour())
            obj.addProperty("minute", getMinute())
            return obj
        }

        /**
         * The array order, jobs 0 to 3, is the slotIndex order that checkDailyAlarms uses to match
         * each entry to jobInfoForDefaultIndex.
         */
        fun defaultSlotTimesJson(): String = JsonArray().apply {
            add(DEFAULT_NOTIFICATION_JOB_0.toJsonObject())
            add(DEFAULT_NOTIFICATION_JOB_1.toJsonObject())
            add(DEFAULT_NOTIFICATION_JOB_2.toJsonObject())
            add(DEFAULT_NOTIFICATION_JOB_3.toJsonObject())
        }.toString()

    }
}
