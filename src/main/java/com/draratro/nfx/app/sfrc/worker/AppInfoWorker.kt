/*
 * Background WorkManager job that updates app info and the A/B test variant through the account
 * repository, then reports success.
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

class AppInfoWorker(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {

    val accountRepository: AccountRepository =
        (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2).accountRepository()

    override suspend fun doWork(): Result {
        AppLogger.log(this.javaClass, "[Worker] doWork")
        // Suspends until the update finishes; if it throws, the exception leaves doWork and no
        // success result is returned.
        accountRepository.updateAppInfoAndAbTestVariant()
        return Result.success()
    }
}
