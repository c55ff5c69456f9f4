/*
 * WorkManager job that asks the notification scheduler to check the daily alarms, then reports
 * success.
 */
package com.draratro.nfx.app.sfrc.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.notification.NotificationScheduler
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints

class CheckDailyNotificationWorker(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {
    /**
     * Taken from a provider on the entry-point component and then cast, so the provider must yield
     * a NotificationScheduler; the lookup happens once, when the worker is constructed.
     */
    val notificationHandler: NotificationScheduler =
        (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2)
            .notificationSchedulerProvider.get() as NotificationScheduler

    override suspend fun doWork(): Result {
        AppLogger.log(this.javaClass, "[Worker] doWork")
        notificationHandler.checkDailyAlarms()
        return Result.success()
    }
}
