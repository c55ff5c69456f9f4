/*
 * Asks for the notification posting permission when it is not yet granted, and logs whether a
 * request was actually made.
 */
package com.draratro.nfx.app.sfrc.ui.main

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.activitylog.tasks.ActivityLogManager
import app.activitylog.tasks.BooleanLogTask
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.common.PendingRequestCode
import com.draratro.nfx.app.sfrc.notification.NotificationChannelManager
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager

class NotificationPermissionController(
    val preferences: NewsSuitePreferences,
    val logClient: ActivityLogManager,
    val notificationChannelManager: NotificationChannelManager,
    val appInfoManager: AppInfoManager
) {

    /**
     * The activity must be a FragmentActivity, because the request path casts it. The result
     * arrives at that activity's permission callback with the NOTIFICATION_PRE_OPT_IN_DIALOG
     * request code.
     */
    fun requestNotificationPermission(activity: Activity) {
        val permission = Manifest.permission.POST_NOTIFICATIONS

        val isRequested =
            if (ContextCompat.checkSelfPermission(
                    activity,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    activity as FragmentActivity,
                    arrayOf(permission),
                    PendingRequestCode.NOTIFICATION_PRE_OPT_IN_DIALOG.requestCode
                )

                // isRequested is true only when the system request was issued. An already granted
                // permission yields false with no prompt.
                true
            } else {
                false
            }

        // The log is posted in both cases, carrying isRequested under
        // TRY_TO_SHOW_NOTIFICATION_PERMISSION.
        logClient.postLogTask(
            LogEvent.TRY_TO_SHOW_NOTIFICATION_PERMISSION,
            BooleanLogTask(isRequested, logClient, LogEvent.TRY_TO_SHOW_NOTIFICATION_PERMISSION, 4)
        )
    }
}
