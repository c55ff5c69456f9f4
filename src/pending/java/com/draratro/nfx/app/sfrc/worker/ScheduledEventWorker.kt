/*
 * Runs the scheduled event check in the background and returns the id of the event that
 * checkScheduledEvent reports, under output key ScheduledEventWorker_result. doWork itself has no
 * failure path.
 */
package com.draratro.nfx.app.sfrc.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.draratro.nfx.app.sfrc.AppComponent
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.ui.main.ScheduledEventHandler
import com.draratro.nfx.app.sfrc.util.LogUtil
import entrypoint.AppEntryPoint

class ScheduledEventWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    /**
     * Obtained once from the component's provider at construction, so
     * NewsSuiteApplication.instance must be non-null by then.
     */
    private val scheduledEventHandler: ScheduledEventHandler =
        (L5.c_2.k(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent).scheduledEventHandlerProvider.get()

    override suspend fun doWork(): Result {
        LogUtil.log(ScheduledEventWorker::class.java, "[Worker] doWork")

        return Result.success(
            workDataOf("ScheduledEventWorker_result" to scheduledEventHandler.checkScheduledEvent().id)
        )
    }

}
