/*
 * Runs as a WorkManager job that auto-updates the stream widget. When w.q() holds, it waits a
 * random 0 to 599 seconds and logs the delay through a WidgetAutoUpdateLogTask with 1 as its first
 * argument. It then stops the provider's updates, cancels its alarms, refreshes contents, re-reads
 * widget IDs and runs autoUpdateStream.
 */
package com.draratro.nfx.app.sfrc.widget

import app.activitylog.tasks.WidgetAutoUpdateLogTask
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints
import kotlin.reflect.w
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

class StreamWidgetUpdateJob(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        AppLogger.logVerbose(javaClass, "#### doWork")

        if (!w.q()) {
            return Result.success()
        }

        // Random delay in seconds, up to 10 minutes
        var delaySeconds = 0
        try {
            val random = SecureRandom.getInstance("SHA1PRNG")
            // If SHA1PRNG is unavailable, the error is logged and the job goes on with no wait.
            delaySeconds = random.nextInt(600)
        } catch (e: NoSuchAlgorithmException) {
            AppLogger.logError(e)
        }
        val app = NewsSuiteApplication.instance!!
        val scope = EntryPoints.get(app, AppEntryPoint::class.java).getScopeProvider()
        scope.executeLogTask(false,
            WidgetAutoUpdateLogTask(1,
                delaySeconds, scope))
        delay(delaySeconds * 1000L)

        val provider = NewsSuiteApplication.streamWidgetProvider!!
        AppLogger.logDebug(provider, "##### onAutoUpdate")

        // Checked again after the wait, so if w.q() no longer holds, nothing below runs.
        if (w.q()) {
            if (w.q()) {
                // Stop, cancel and refresh run in this order before the widget IDs are read again.
                provider.stopUpdates(applicationContext)
                provider.cancelAllAlarms(applicationContext)
                provider.refreshContents(applicationContext)
            }
            provider.initAppWidgetIds(applicationContext)
            // runBlocking holds the worker thread until autoUpdateStream finishes, so success is
            // reported only afterwards.
            runBlocking {
                provider.autoUpdateStream(applicationContext)
            }
        }

        return Result.success()
    }
}
