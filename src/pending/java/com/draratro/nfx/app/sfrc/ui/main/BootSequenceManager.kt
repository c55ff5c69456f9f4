package com.draratro.nfx.app.sfrc.ui.main

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.ui.category.LiveDataFunctionObserver
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.worker.LocaleWorker
import com.draratro.nfx.app.sfrc.worker.TosPpPromotionWorker
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * Suspends for 2000 ms without blocking the thread. Both observers are attached by request id
 * before the chain is enqueued; the ids exist as soon as build() returns.
 */
private suspend fun BootSequenceManager.runSequence() {
            delay(2000)

            val localeRequest = OneTimeWorkRequest.Builder(LocaleWorker::class.java)
                .setInitialDelay(0, TimeUnit.MILLISECONDS).build()
            val tosPpPromotionRequest =
                OneTimeWorkRequest.Builder(TosPpPromotionWorker::class.java)
                    .setInitialDelay(0, TimeUnit.MILLISECONDS).build()

            AppLogger.log(BootSequenceManager::class.java, "[Worker] firstSequence")

            workManager.getWorkInfoByIdLiveData(localeRequest.id)
                .observe(initialActivity, LiveDataFunctionObserver({ info: WorkInfo? ->
                    when (info?.state) {
                        // For the locale work, CANCELLED and FAILED both enqueue another
                        // long-delay request, and every other state is ignored.
                        WorkInfo.State.CANCELLED,
                        WorkInfo.State.FAILED -> {
                            workManager.enqueue(BootSequenceManager.buildLongDelayRequest())
                        }
                        else -> {
                            // do nothing
                        }
                    }
                }, 1))

            workManager.getWorkInfoByIdLiveData(tosPpPromotionRequest.id)
                .observe(initialActivity, LiveDataFunctionObserver({ info: WorkInfo? ->
                    when (info?.state) {
                        // Only FAILED counts here; a cancelled promotion request enqueues nothing.
                        WorkInfo.State.FAILED  -> {
                            workManager.enqueue(BootSequenceManager.buildLongDelayRequest())
                        }
                        else -> {
                            // do nothing
                        }
                    }
                }, 1))

            // The three requests in one beginWith list have no order among them, so WorkManager
            // may run them in parallel.
            workManager.beginWith(
                listOf(
                    BootSequenceManager.buildLongDelayRequest(),
                    localeRequest,
                    tosPpPromotionRequest
                )
            ).enqueue()
        }

/**
 * Runs the first work sequence of the main screen (locale and ToS/PP promotion checks), 2 s after
 * the screen starts.
 */
class BootSequenceManager @Inject constructor(context: Activity) {
    val initialActivity: InitialActivity = context as InitialActivity
    val workManager: WorkManager = WorkManager.getInstance(context)

    fun startSequence() {
        initialActivity.lifecycleScope.launch { runSequence() }
    }

    companion object {
        /** A request that waits 10000 days, so it stays pending and keeps the chain open. */
        fun buildLongDelayRequest(): OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(Worker::class.java).setInitialDelay(10000L, TimeUnit.DAYS).build()
    }
}
