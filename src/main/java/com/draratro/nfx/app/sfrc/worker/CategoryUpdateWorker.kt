/*
 * Background WorkManager job that refreshes tags through the item repository, which it looks up
 * from the application's Hilt entry point when it is constructed.
 */
package com.draratro.nfx.app.sfrc.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints

class CategoryUpdateWorker(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {
    /**
     * Needs NewsSuiteApplication.instance set before WorkManager builds this worker; a null
     * instance makes construction throw.
     */
    val itemRepository: ItemRepository =
        (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2).itemRepository()

    override suspend fun doWork(): Result {
        AppLogger.log(this.javaClass, "[Worker] doWork")
        itemRepository.refreshTags()
        return Result.success()
    }
}
