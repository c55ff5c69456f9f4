/*
 * WorkManager job whose run only writes a log line and reports success, so scheduling it triggers
 * no other work.
 */
package com.draratro.nfx.app.sfrc.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.draratro.nfx.app.sfrc.util.AppLogger

class AppUpdateWorker(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {
    override suspend fun doWork(): Result {
        AppLogger.log(this.javaClass, "[Worker] doWork")
        return Result.success()
    }
}
