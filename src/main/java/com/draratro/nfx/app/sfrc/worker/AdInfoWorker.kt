/*
 * Background WorkManager job that refreshes ad info through the account repository, logging each
 * run and reporting success once the refresh call returns.
 */
package com.draratro.nfx.app.sfrc.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints

class AdInfoWorker(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {

    /**
     * Resolved once at construction from the Hilt entry point, so the application instance must
     * already be set and its component must be an AppComponent2.
     */
    val accountRepository: AccountRepository =
        (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2).accountRepository()

    override suspend fun doWork(): Result {
        AppLogger.log(this.javaClass, "[Worker] doWork")
        accountRepository.updateAdInfo()
        return Result.success()
    }
}
