/*
 * Each entry ties a scheduler job id to its deadline and its daily or custom slot. The per-job
 * settings (enabled state, hour, minute, request code, content type) come from
 * NotificationJobUtils. The companion builds lookup tables from the entries once, when the class
 * loads. Lookups by slot or index are handed to NotificationJobInfoResolver.
 */
package com.draratro.nfx.app.sfrc.common

import android.util.SparseArray
import app.cyvivik.util.NotificationJobInfoResolver
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.notification.NotificationInfoHelper
import com.draratro.nfx.app.sfrc.notification.NotificationJobUtils
import java.util.concurrent.TimeUnit

/**
 * The scheduled notification jobs. NotificationJobUtils keys its tables on the ordinals, so the
 * order is fixed: INVALID 0, the daily jobs 1-4, the widget and bookmark jobs 5-8, the custom jobs
 * 9-14, push 15, campaign result 16 and the weather jobs 17-18. Every real job may run up to 24 h
 * late.
 */
enum class NotificationJobInfo(
    val jobId: Int,
    val overRideDeadline: Long,
    val defaultSlot: NotificationDefaultSlot = NotificationDefaultSlot.SLOT_INVALID,
    val customSlot: NotificationCustomSlot = NotificationCustomSlot.SLOT_INVALID
) {
    /**
     * Both the job id and the deadline are -1 and both slots are invalid, so this entry matches no
     * real job.
     */
    INVALID(-1, -1),
    /**
     * Job ids 1000-1003 carry default slot indexes 0-3. Only these four make isDefaultNotification
     * true.
     */
    DEFAULT_NOTIFICATION_JOB_0(1000, DAY, NotificationDefaultSlot.SLOT_0),
    DEFAULT_NOTIFICATION_JOB_1(1001, DAY, NotificationDefaultSlot.SLOT_1),
    DEFAULT_NOTIFICATION_JOB_2(1002, DAY, NotificationDefaultSlot.SLOT_2),
    DEFAULT_NOTIFICATION_JOB_3(1003, DAY, NotificationDefaultSlot.SLOT_3),
    /**
     * Widget and bookmark jobs carry no slot, so neither slot map lists them.
     */
    WIDGET_JOB(2000, DAY),
    SIMPLE_WIDGET_UPDATE_JOB(2001, DAY),
    SIMPLE_WIDGET_ROTATE_JOB(2002, DAY),
    BOOKMARK_NOTIFICATION_JOB(4000, DAY),
    /**
     * All six custom jobs share SLOT_CUSTOM (index 4), so only the custom slot tells them apart.
     * For example, customJobInfos[3] is CUSTOM_NOTIFICATION_JOB_3 (6003).
     */
    CUSTOM_NOTIFICATION_JOB_0(6000, DAY, NotificationDefaultSlot.SLOT_CUSTOM, NotificationCustomSlot.SLOT_0),
    CUSTOM_NOTIFICATION_JOB_1(6001, DAY, NotificationDefaultSlot.SLOT_CUSTOM, NotificationCustomSlot.SLOT_1),
    CUSTOM_NOTIFICATION_JOB_2(6002, DAY, NotificationDefaultSlot.SLOT_CUSTOM, NotificationCustomSlot.SLOT_2),
    CUSTOM_NOTIFICATION_JOB_3(6003, DAY, NotificationDefaultSlot.SLOT_CUSTOM, NotificationCustomSlot.SLOT_3),
    CUSTOM_NOTIFICATION_JOB_4(6004, DAY, NotificationDefaultSlot.SLOT_CUSTOM, NotificationCustomSlot.SLOT_4),
    CUSTOM_NOTIFICATION_JOB_5(6005, DAY, NotificationDefaultSlot.SLOT_CUSTOM, NotificationCustomSlot.SLOT_5),
    /**
     * Job id 3000 sits out of numeric order, because the entries are ordered by ordinal, not by
     * id.
     */
    PUSH_NOTIFICATION(3000, DAY, NotificationDefaultSlot.SLOT_PUSH),
    CAMPAIGN_RESULT_NOTIFICATION_JOB(7000, DAY),
    /**
     * The weather jobs reuse the daily slots SLOT_0 and SLOT_1.
     */
    WEATHER_NOTIFICATION_JOB_0(8000, DAY, NotificationDefaultSlot.SLOT_0),
    WEATHER_NOTIFICATION_JOB_1(8001, DAY, NotificationDefaultSlot.SLOT_1);

    /** The daily post list a daily job asks the server for. */
    enum class DailyNotificationType(val id: Int) {
        /**
         * FIRST to FOURTH have ids 1-4, one for each daily job in slot order.
         */
        INVALID(-1), FIRST(1), SECOND(2), THIRD(3), FOURTH(4)
    }

    /** True for the four daily jobs. */
    fun isDefaultNotification(): Boolean = this in dailyJobs

    /**
     * The enabled state, hour, minute and request code are all looked up in NotificationJobUtils
     * with this entry.
     */
    fun isEnabled(): Boolean = NotificationJobUtils.isEnabled(this)

    fun getHour(): Int = NotificationJobUtils.getHour(this)

    fun getMinute(): Int = NotificationJobUtils.getMinute(this)

    fun getPendingRequestCode(): PendingRequestCode = NotificationJobUtils.getPendingRequestCode(this)

    /**
     * The match is on the entry, not on its slot. So WEATHER_NOTIFICATION_JOB_0 gets INVALID even
     * though its default slot is SLOT_0.
     */
    fun convertDailyNotificationType(): DailyNotificationType = when (this) {
        DEFAULT_NOTIFICATION_JOB_0 -> DailyNotificationType.FIRST
        DEFAULT_NOTIFICATION_JOB_1 -> DailyNotificationType.SECOND
        DEFAULT_NOTIFICATION_JOB_2 -> DailyNotificationType.THIRD
        DEFAULT_NOTIFICATION_JOB_3 -> DailyNotificationType.FOURTH
        else -> DailyNotificationType.INVALID
    }

    /** The notification list this job's notification opens. */
    fun convertNotificationViewContentType(): LogParam.NotificationViewContentType =
        when (NotificationJobUtils.getContentType(this)) {
            NotificationInfoHelper.NotificationContentType.DAILY -> LogParam.NotificationViewContentType.DAILY
            NotificationInfoHelper.NotificationContentType.RANKING -> LogParam.NotificationViewContentType.RANKING
            NotificationInfoHelper.NotificationContentType.CUSTOM -> LogParam.NotificationViewContentType.CUSTOM
            NotificationInfoHelper.NotificationContentType.PUSH -> LogParam.NotificationViewContentType.PUSH
            else -> LogParam.NotificationViewContentType.INVALID
        }

    companion object {
        /**
         * defaultJobInfos is built from this list rather than from all entries. The weather jobs
         * also carry slot indexes 0 and 1, and associateBy keeps the last entry per key, so they
         * would replace the daily jobs.
         */
        private val dailyJobs =
            listOf(DEFAULT_NOTIFICATION_JOB_0, DEFAULT_NOTIFICATION_JOB_1, DEFAULT_NOTIFICATION_JOB_2, DEFAULT_NOTIFICATION_JOB_3)

        /** Every job by its job id. */
        @JvmField
        val jobInfoById = SparseArray<NotificationJobInfo>().apply { entries.forEach { put(it.jobId, it) } }

        /** The daily jobs by their default slot's index. */
        @JvmField
        val defaultJobInfos: Map<Int, NotificationJobInfo> = dailyJobs.associateBy { it.defaultSlot.index }

        /** The custom jobs by their custom slot's index. */
        @JvmField
        val customJobInfos: Map<Int, NotificationJobInfo> =
            entries.filter { it.customSlot != NotificationCustomSlot.SLOT_INVALID }.associateBy { it.customSlot.index }

        @JvmStatic
        fun jobInfoForCustomSlot(slot: NotificationCustomSlot?) = NotificationJobInfoResolver.jobInfoForCustomSlot(slot)

        @JvmStatic
        fun jobInfoForDefaultIndex(index: Int) = NotificationJobInfoResolver.jobInfoForDefaultIndex(index)

        @JvmStatic
        fun jobInfoForDefaultSlot(slot: NotificationDefaultSlot?) = NotificationJobInfoResolver.jobInfoForDefaultSlot(slot)
    }
}

/**
 * 24 h is 86,400,000 ms, the deadline every entry except INVALID uses.
 */
private val DAY = TimeUnit.HOURS.toMillis(24)
