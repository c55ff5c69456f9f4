/*
 * Runs as a WorkManager coroutine job that fetches the AccountRepository through the Hilt entry
 * point, calls updateTosPpPromotion(false) on it, and reports success whenever that call returns
 * without throwing.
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

class TosPpPromotionWorker(ctx: Context, params: WorkerParameters) :
    CoroutineWorker(ctx, params) {
    /**
     * NewsSuiteApplication.instance must be set before this worker is constructed, or the !!
     * throws.
     */
    private val accountRepository: AccountRepository =
        (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2).accountRepository()

    override suspend fun doWork(): Result {
        AppLogger.log(TosPpPromotionWorker::class.java, "[Worker] doWork")
        accountRepository.updateTosPpPromotion(false)
        return Result.success()
    }
}
