/*
 * Describes each background job the app schedules: a unique job id, an override deadline in
 * milliseconds, a notification type and, for custom notifications, the CustomSlot it serves. Job
 * ids are banded by feature: the 1000s for daily jobs, the 2000s for widgets, 4000 for bookmarks
 * and the 6000s for custom jobs. Two companion tables, filled once at class load, find an entry by
 * job id or by slot index.
 */
package com.draratro.nfx.app.sfrc.common

import android.util.SparseArray

import java.util.concurrent.TimeUnit

enum class ScheduleJobInfo(val jobId: Int,val overRideDeadline: Long, val notificationType: Int = -1, val customSlot : CustomSlot = CustomSlot.SLOT_INVALID) {
    INVALID(-1,-1),

    // DAILY_NOTIFICATION
    DAILY_NOTIFICATION_JOB_0(1000,TimeUnit.HOURS.toMillis(24),0),
    DAILY_NOTIFICATION_JOB_1(1001,TimeUnit.HOURS.toMillis(24),1),
    DAILY_NOTIFICATION_JOB_2(1002,TimeUnit.HOURS.toMillis(24),2),
    DAILY_NOTIFICATION_JOB_3(1003,TimeUnit.HOURS.toMillis(24),3),

    // WIDGET
    WIDGET_JOB(2000,TimeUnit.HOURS.toMillis(24)),
    SIMPLE_WIDGET_UPDATE_JOB(2001,TimeUnit.HOURS.toMillis(24)),
    SIMPLE_WIDGET_ROTATE_JOB(2002,TimeUnit.HOURS.toMillis(24)),

    // BOOKMARK
    BOOKMARK_NOTIFICATION_JOB(4000,TimeUnit.HOURS.toMillis(24)),

    // CUSTOM NOTIFICATION
    CUSTOM_NOTIFICATION_JOB_0(6000,TimeUnit.HOURS.toMillis(24),4,CustomSlot.SLOT_0),
    CUSTOM_NOTIFICATION_JOB_1(6001,TimeUnit.HOURS.toMillis(24),4,CustomSlot.SLOT_1),
    CUSTOM_NOTIFICATION_JOB_2(6002,TimeUnit.HOURS.toMillis(24),4,CustomSlot.SLOT_2),
    CUSTOM_NOTIFICATION_JOB_3(6003,TimeUnit.HOURS.toMillis(24),4,CustomSlot.SLOT_3),
    CUSTOM_NOTIFICATION_JOB_4(6004,TimeUnit.HOURS.toMillis(24),4,CustomSlot.SLOT_4),
    CUSTOM_NOTIFICATION_JOB_5(6005,TimeUnit.HOURS.toMillis(24),4,CustomSlot.SLOT_5)
    ;

    companion object {
        val byJobId = SparseArray<ScheduleJobInfo>().apply {
            for(v in values()) {
                put(v.jobId,v)
            }
        }
        /**
         * Entries that share a slot index keep only the last one declared. All non-custom jobs use
         * SLOT_INVALID, so that key resolves to BOOKMARK_NOTIFICATION_JOB, the last of them.
         */
        val bySlot = SparseArray<ScheduleJobInfo>().apply {
            for(v in values()) {
                put(v.customSlot.index,v)
            }
        }
    }
}
