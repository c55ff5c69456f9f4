/*
 * Runs as a WorkManager coroutine job that obtains the ElnoLiaManager from the Hilt entry point,
 * asks it to load its app-start request and then reports success.
 */
package com.draratro.nfx.app.sfrc.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaManager
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints

class ElnoLiaWorker(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {
    /**
     * Resolved when the worker is constructed, so NewsSuiteApplication.instance must already be
     * set or the !! throws.
     */
    private val popupManager: ElnoLiaManager =
        (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2).elnoLiaManagerProvider.get() as ElnoLiaManager

    override suspend fun doWork(): Result {
        AppLogger.log(ElnoLiaWorker::class.java, "[Worker] doWork")
        popupManager.loadAppStartRequest()
        return Result.success()
    }
}
