/*
 * Answers per-job questions for the notification scheduler: title and summary strings, content
 * type, time of day, notification id, pending request code, enabled flag and custom feed id. Most
 * answers come from the account settings and preferences fetched from the Hilt entry point when
 * the object is first touched, so NewsSuiteApplication.instance must already be set by then.
 * Several methods branch on the NotificationJobInfo ordinal, so reordering that enum changes their
 * results. Jobs tied to a custom slot re-read and re-parse the stored JSON item list on every
 * call, and nothing is cached between calls.
 */
package com.draratro.nfx.app.sfrc.notification

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.common.AppInfoBoolean
import com.draratro.nfx.app.sfrc.common.AppInfoInt
import com.draratro.nfx.app.sfrc.common.NotificationCustomSlot
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo
import com.draratro.nfx.app.sfrc.common.PendingRequestCode
import com.draratro.nfx.app.sfrc.util.JsonUtils
import app.cyvivik.util.NotificationCustomSlotResolver
import app.cyvivik.util.SectionIdTables
import app.tls.AppEntryPoint
import com.google.gson.JsonParser
import dagger.hilt.EntryPoints
import notification.NotificationItem as NewPostNotificationItem

object NotificationJobUtils {

    @JvmField val preferences = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).getDataSource()
    /**
     * Source of the per-position ranking flags and initial hour and minute used for ordinals 1 to
     * 4.
     */
    private val accountSettings = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).getAccountManager()
    val itemRepository = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).getItemRepository()

    /**
     * Only the four DEFAULT jobs have a title; every other job gets 0, which Android never uses as
     * a resource id.
     */
    fun getTitleResId(job: NotificationJobInfo): Int = when (job) {
        NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_0 -> R.string.morning_news
        NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_1 -> R.string.noon_news
        NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_2 -> R.string.evening_news
        NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_3 -> R.string.night_news
        else -> 0
    }
    /**
     * Same four jobs as getTitleResId, and the same 0 for all others.
     */
    fun getSummaryResId(job: NotificationJobInfo): Int = when (job) {
        NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_0 -> R.string.morning_news_summary
        NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_1 -> R.string.noon_news_summary
        NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_2 -> R.string.evening_news_summary
        NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_3 -> R.string.night_news_summary
        else -> 0
    }
    // by NotificationJobInfo ordinal
    fun getContentType(job: NotificationJobInfo): NotificationInfoHelper.NotificationContentType = when (job.ordinal) {
        15 -> NotificationInfoHelper.NotificationContentType.PUSH
        // For ordinals 1 to 4, a per-position account flag picks RANKING or DAILY; for example,
        // with the second flag set, ordinal 2 is RANKING and getNotificationId then gives 21000
        // for it.
        1 -> {
            if (accountSettings.getBoolean(AppInfoBoolean.DAILY_NOTIFICATION_JAPAN_FIRST_IS_RANKING_V20)) NotificationInfoHelper.NotificationContentType.RANKING else NotificationInfoHelper.NotificationContentType.DAILY
        }
        2 -> {
            if (accountSettings.getBoolean(AppInfoBoolean.DAILY_NOTIFICATION_JAPAN_SECOND_IS_RANKING_V20)) NotificationInfoHelper.NotificationContentType.RANKING else NotificationInfoHelper.NotificationContentType.DAILY
        }
        3 -> {
            if (accountSettings.getBoolean(AppInfoBoolean.DAILY_NOTIFICATION_JAPAN_THIRD_IS_RANKING_V20)) NotificationInfoHelper.NotificationContentType.RANKING else NotificationInfoHelper.NotificationContentType.DAILY
        }
        4 -> {
            if (accountSettings.getBoolean(AppInfoBoolean.DAILY_NOTIFICATION_JAPAN_FOURTH_IS_RANKING_V20)) NotificationInfoHelper.NotificationContentType.RANKING else NotificationInfoHelper.NotificationContentType.DAILY
        }
        // Exactly the ordinals that getHour and getMinute resolve through the stored custom items.
        9, 10, 11, 12, 13, 14 -> NotificationInfoHelper.NotificationContentType.CUSTOM
        else -> NotificationInfoHelper.NotificationContentType.INVALID
    }
    // by NotificationJobInfo ordinal
    @JvmStatic fun getHour(job: NotificationJobInfo): Int = when (job.ordinal) {
        // Ordinals 1 to 4 return the stored initial hour for their position as it stands, with no
        // range check.
        1 -> {
            accountSettings.getInt(AppInfoInt.DAILY_NOTIFICATION_JAPAN_FIRST_INITIAL_HOUR_V20)
        }
        2 -> {
            accountSettings.getInt(AppInfoInt.DAILY_NOTIFICATION_JAPAN_SECOND_INITIAL_HOUR_V20)
        }
        3 -> {
            accountSettings.getInt(AppInfoInt.DAILY_NOTIFICATION_JAPAN_THIRD_INITIAL_HOUR_V20)
        }
        4 -> {
            accountSettings.getInt(AppInfoInt.DAILY_NOTIFICATION_JAPAN_FOURTH_INITIAL_HOUR_V20)
        }
        9, 10, 11, 12, 13, 14 -> {
            // The job's custom slot is matched against each parsed item's slot; an empty list or a
            // slot no item holds gives -1.
            loadNewPostNotificationItems().find { job.customSlot == it.slot }?.hour ?: -1
        }
        // With getMinute returning 0 for both, ordinal 17 fires at 7:00 and ordinal 18 at 20:00.
        17 -> 7 // fix hour
        18 -> 20 // fix hour
        else -> -1
    }
    // by NotificationJobInfo ordinal
    @JvmStatic fun getMinute(job: NotificationJobInfo): Int = when (job.ordinal) {
        1 -> {
            accountSettings.getInt(AppInfoInt.DAILY_NOTIFICATION_JAPAN_FIRST_INITIAL_MINUTE_V20)
        }
        2 -> {
            accountSettings.getInt(AppInfoInt.DAILY_NOTIFICATION_JAPAN_SECOND_INITIAL_MINUTE_V20)
        }
        3 -> {
            accountSettings.getInt(AppInfoInt.DAILY_NOTIFICATION_JAPAN_THIRD_INITIAL_MINUTE_V20)
        }
        4 -> {
            accountSettings.getInt(AppInfoInt.DAILY_NOTIFICATION_JAPAN_FOURTH_INITIAL_MINUTE_V20)
        }
        // Same lookup as getHour; the JSON is parsed again here, separately from the hour.
        9, 10, 11, 12, 13, 14 -> {
            loadNewPostNotificationItems().find { job.customSlot == it.slot }?.minute ?: -1
        }
        17, 18 -> 0 // fix minute
        else -> -1
    }

    /**
     * All default jobs of one type share one id, so two DAILY default jobs both get 20000. Other
     * jobs index primaryCategoryIds by their custom slot index, and getOrNull turns an index
     * outside the table into -1.
     */
    fun getNotificationId(job: NotificationJobInfo): Int = when {
        job.isDefaultNotification() -> {
            when (getContentType(job)) {
                NotificationInfoHelper.NotificationContentType.DAILY -> 20000
                NotificationInfoHelper.NotificationContentType.RANKING -> 21000
                else -> -1
            }
        }
        // A job without a custom slot (INVALID, which the custom and push notifications' default
        // slots resolve to) gets -1 as well.
        else -> SectionIdTables.primaryCategoryIds.getOrNull(job.customSlot.index) ?: -1
    }

    /**
     * The six mapped jobs each get a distinct request code; every other job shares INVALID.
     */
    fun getPendingRequestCode(job: NotificationJobInfo): PendingRequestCode = when (job) {
        NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_0 -> PendingRequestCode.DAILY_ALARM_SLOT_0
        NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_1 -> PendingRequestCode.DAILY_ALARM_SLOT_1
        NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_2 -> PendingRequestCode.DAILY_ALARM_SLOT_2
        NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_3 -> PendingRequestCode.DAILY_ALARM_SLOT_3
        NotificationJobInfo.WEATHER_NOTIFICATION_JOB_0 -> PendingRequestCode.WEATHER_SLOT_0
        NotificationJobInfo.WEATHER_NOTIFICATION_JOB_1 -> PendingRequestCode.WEATHER_SLOT_1
        else -> PendingRequestCode.INVALID
    }

    // by NotificationJobInfo ordinal
    fun isEnabled(job: NotificationJobInfo): Boolean = when (job.ordinal) {
        // Only these six ordinals have a preference, so the custom ordinals 9 to 14 and ordinal 15
        // always report false here.
        1 -> preferences.getBooleanPref(PrefKey.KEY_DAILY_NOTIFICATION_FIRST_ENABLE)
        2 -> preferences.getBooleanPref(PrefKey.KEY_DAILY_NOTIFICATION_SECOND_ENABLE)
        3 -> preferences.getBooleanPref(PrefKey.KEY_DAILY_NOTIFICATION_THIRD_ENABLE)
        4 -> preferences.getBooleanPref(PrefKey.KEY_DAILY_NOTIFICATION_FOURTH_ENABLE)
        17 -> preferences.getBooleanPref(PrefKey.KEY_WEATHER_NOTIFICATION_ENABLE_FIRST)
        18 -> preferences.getBooleanPref(PrefKey.KEY_WEATHER_NOTIFICATION_ENABLE_SECOND)
        else -> false
    }

    /** The feed a custom job notifies, or "" when no item holds the job's slot. */
    fun getCustomFeedId(job: NotificationJobInfo): String =
        loadNewPostNotificationItems().find { job.customSlot == it.slot }?.feedId ?: ""

    // Reads the new-post notification items stored as a JSON array in the preferences.
    private fun loadNewPostNotificationItems(): List<NewPostNotificationItem> {
        // An empty string means nothing is stored, and callers then see -1 or "" for custom jobs.
        val json = preferences.getStringPref(PrefKey.KEY_NEW_POST_NOTIFICATION_ITEM_LIST)
        if (json.isEmpty()) {
            return ArrayList()
        }
        // parseString throws on malformed JSON and asJsonArray throws when the top level is not an
        // array; neither is caught here, so the exception reaches getHour, getMinute or
        // getCustomFeedId.
        val jsonArray = JsonParser.parseString(json).asJsonArray
        val items = ArrayList<NewPostNotificationItem>()
        val size = jsonArray.size()
        for (i in 0 until size) {
            // A skipped element still uses up its index, so each slot stays tied to its array
            // position, not to the count of parsed items.
            val jsonObj = JsonUtils.optObject(jsonArray, i) ?: continue
            // Only the first NotificationCustomSlot.entries.size positions become items; with N
            // slot entries, element N and later are dropped.
            if (i < NotificationCustomSlot.entries.size) {
                val slot = NotificationCustomSlotResolver.slotFromIndex(i)
                val item = NewPostNotificationItem()
                item.notificationId = JsonUtils.optInt(jsonObj, "notification_id")
                item.enabled = JsonUtils.optBoolean(jsonObj, "enabled")
                item.feedId = JsonUtils.optString(jsonObj, "feed_id")
                item.hour = JsonUtils.optInt(jsonObj, "hour")
                item.minute = JsonUtils.optInt(jsonObj, "minute")
                item.updateTime = JsonUtils.optString(jsonObj, "update_time")
                // The slot comes from the array position, not from any field in the JSON object.
                item.slot = slot
                // the "news" feed id maps to "latest"
                if (item.feedId == "news") {
                    item.feedId = "latest"
                }
                items.add(item)
            }
        }
        // entries sharing feed and time with another entry; the result is not used
        items.filter { item ->
            items.any { other ->
                other !== item && item.feedId == other.feedId && item.hour == other.hour && item.minute == other.minute
            }
        }
        // A fresh list is built on every call, so changes to the preference show up on the next
        // lookup.
        return items
    }
}
