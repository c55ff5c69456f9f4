/*
 * Waits two seconds, then starts the locale and ToS/PP promotion requests in parallel with a
 * request from buildLongDelayRequest. Observers bound to initialActivity's lifecycle are attached
 * by request id before the enqueue. Certain failure states enqueue a further long-delay request.
 */
package com.draratro.nfx.app.sfrc.ui.main

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import com.draratro.nfx.app.sfrc.ui.category.LiveDataFunctionObserver
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.worker.LocaleWorker
import com.draratro.nfx.app.sfrc.worker.TosPpPromotionWorker
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

suspend fun BootSequenceManager.startSequence() {
            // Suspends the caller for 2000 ms before any request is built or enqueued.
            delay(2000)

            val localeRequest = OneTimeWorkRequest.Builder(LocaleWorker::class.java)
                .setInitialDelay(0, TimeUnit.MILLISECONDS).build()
            val tosPpPromotionRequest =
                OneTimeWorkRequest.Builder(TosPpPromotionWorker::class.java)
                    .setInitialDelay(0, TimeUnit.MILLISECONDS).build()

            AppLogger.log(BootSequenceManager::class.java, "[Worker] firstSequence")

            // Each request gets a WorkInfoHandler tagged 0 for locale and 1 for ToS/PP. Until the
            // request is enqueued, its LiveData reports null.
            workManager.getWorkInfoByIdLiveData(localeRequest.id)
                .observe(initialActivity, LiveDataFunctionObserver(WorkInfoHandler(this, 0), 1))
            workManager.getWorkInfoByIdLiveData(tosPpPromotionRequest.id)
                .observe(initialActivity, LiveDataFunctionObserver(WorkInfoHandler(this, 1), 1))

            workManager.getWorkInfoByIdLiveData(localeRequest.id)
                .observe(initialActivity, LiveDataFunctionObserver({ info: WorkInfo? ->
                    when (info?.state) {
                        // For the locale request, both CANCELLED and FAILED enqueue a long-delay
                        // request. A null info, before anything is enqueued, falls to the
                        // do-nothing branch.
                        WorkInfo.State.CANCELLED,
                        WorkInfo.State.FAILED -> {
                            workManager.enqueue(buildLongDelayRequest())
                        }
                        else -> {
                            // do nothing
                        }
                    }
                }, 1))

            workManager.getWorkInfoByIdLiveData(tosPpPromotionRequest.id)
                .observe(initialActivity, LiveDataFunctionObserver({ info: WorkInfo? ->
                    when (info?.state) {
                        // Unlike the locale observer, only FAILED reacts here, so a cancelled
                        // ToS/PP request enqueues nothing.
                        WorkInfo.State.FAILED  -> {
                            workManager.enqueue(buildLongDelayRequest())
                        }
                        else -> {
                            // do nothing
                        }
                    }
                }, 1))

            // beginWith with a list starts all three requests as one parallel step with no
            // ordering between them.
            workManager.beginWith(
                listOf(
                    buildLongDelayRequest(),
                    localeRequest,
                    tosPpPromotionRequest
                )
            ).enqueue()
        }

/**
 * The main screen's work sequences under the name MainFragment injects them by: the graph binds
 * WorkSequenceScheduler, whose first sequence (locale and ToS/PP promotion checks) is above.
 */
typealias BootSequenceManager = WorkSequenceScheduler
