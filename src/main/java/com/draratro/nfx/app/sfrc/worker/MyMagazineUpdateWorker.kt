/*
 * Runs as a WorkManager job that calls itemRepository.updateMyMagazineFeed() once and then reports
 * success. The repository is resolved from the Hilt entry point of the application instance when
 * the worker is built.
 */
package com.draratro.nfx.app.sfrc.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints

class MyMagazineUpdateWorker(
        ctx: Context,
        params: WorkerParameters) : CoroutineWorker(ctx, params) {

    /**
     * The !! throws NullPointerException if NewsSuiteApplication.instance has not been set when
     * the worker is constructed.
     */
    private val itemRepository = (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2).itemRepository()

    override suspend fun doWork(): Result {
        AppLogger.info(MyMagazineUpdateWorker::class.java, "[Worker] doWork")

        itemRepository.updateMyMagazineFeed()

        return Result.success()
    }
}
