/*
 * Runs as a WorkManager job that makes one suspending call,
 * accountRepository.updateFunctionInfo(), and reports success once it returns. The repository is
 * resolved from the Hilt entry point on the application instance when the worker is created.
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

/**
 * ファンクション情報取得Worker
 */
class FunctionInfoWorker(
        ctx: Context,
        params: WorkerParameters) : CoroutineWorker(ctx, params) {
    private val accountRepository = (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2).accountRepository()

    override suspend fun doWork(): Result {
        AppLogger.info(FunctionInfoWorker::class.java, "[Worker] doWork")

        // An exception from this call is not caught here, so success is reported only after the
        // call completes.
        accountRepository.updateFunctionInfo()

        return Result.success()
    }
}
