package com.draratro.nfx.app.sfrc.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.util.AppLogger
import dagger.hilt.EntryPoints
import di.AccountRepositoryEntryPoint

class ResourceInfoWorker(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {
    /**
     * Looked up through the application's Hilt entry point rather than the constructor, which
     * takes only the context and parameters.
     */
    val accountRepository: AccountRepository =
        EntryPoints.get(NewsSuiteApplication.instance, AccountRepositoryEntryPoint::class.java).accountRepository()

    override suspend fun doWork(): Result {
        AppLogger.log(this::class.java, "[Worker] doWork")
        accountRepository.updateAppInfoAndAbTestVariant()
        // Success follows every normal return of the app info update, so this worker never asks
        // WorkManager to retry.
        return Result.success()
    }
}
