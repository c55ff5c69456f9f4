/*
 * Runs as a WorkManager job that auto-updates the simple widget. When w.q() holds, it waits a
 * random number of seconds and logs that delay through a WidgetAutoUpdateLogTask. It then has the
 * provider from NewsSuiteApplication re-read its widget IDs and either cancel its auto-update
 * alarm or load new content. Every normal return reports success.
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

class SimpleWidgetUpdateJob(
    context: Context, workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        AppLogger.logInfo(this.javaClass, "#### doWork")

        // When w.q() is false the job ends at once, with no delay, log task or update.
        if (!w.q()) {
            return Result.success()
        }

        // Random delay in seconds, up to 10 minutes
        var delaySeconds = 0
        // nextInt(600) gives 0 to 599. If SHA1PRNG is unavailable, the error is logged and the
        // delay stays 0.
        try {
            val random = SecureRandom.getInstance("SHA1PRNG")
            delaySeconds = random.nextInt(600)
        } catch (e: NoSuchAlgorithmException) {
            AppLogger.logError(e)
        }
        val app = NewsSuiteApplication.instance!!
        val scope = EntryPoints.get(app, AppEntryPoint::class.java).getScopeProvider()
        scope.executeLogTask(false,
            WidgetAutoUpdateLogTask(
                0,
                delaySeconds,
                scope
            )
        )

        // A delay of 125 seconds waits 125000 ms, and the Long literal keeps the product in Long
        // arithmetic.
        delay(delaySeconds * 1000L)

        val provider = NewsSuiteApplication.simpleWidgetProvider!!
        AppLogger.logTrace(SimpleWidgetProvider::class.java, "#### onAutoUpdate")

        // w.q() is checked again after the wait, so the update is skipped if it no longer holds.
        if (w.q()) {
            provider.initAppWidgetIds(applicationContext)
            val api = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
                .accountRepository()
            var type: AppWidgetProviderBase.ViewType? = null
            runBlocking {
                type = provider.autoUpdateCheck(api)
            }
            // With no IDs, the SIMPLE_AUTO_UPDATE alarm is cancelled. Otherwise content loads
            // unless the check returned DUMMY_CONTENTS_VIEW, and a null type also loads.
            if (provider.appWidgetIds2.size == 0) {
                provider.cancelAlarm(
                    applicationContext,
                    "com.draratro.nfx.app.sfrc.widget.SIMPLE_AUTO_UPDATE"
                )
            } else if (type !== AppWidgetProviderBase.ViewType.DUMMY_CONTENTS_VIEW) {
                // The load runs on the main dispatcher and is awaited before doWork reports
                // success.
                withContext(Dispatchers.Main) {
                    provider.autoUpdateLoad(api, applicationContext)
                }
            }
        }

        return Result.success()
    }
}
