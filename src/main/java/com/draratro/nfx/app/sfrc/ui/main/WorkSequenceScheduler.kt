/*
 * Enqueues the start-up WorkManager chains for the initial activity. runSecondSequence starts the
 * function, app, ad and update info workers in parallel. runThirdSequence chains the category and
 * magazine updates before ad loading, the notification check and the snapshot send, with an extra
 * first step unless combinedChain is set. Each sequence registers a lifecycle-bound observer on
 * one worker's WorkInfo, built from a WorkInfoHandler given this scheduler. The context must be an
 * InitialActivity, since the constructor casts it.
 */
package com.draratro.nfx.app.sfrc.ui.main

import android.app.Activity
import androidx.lifecycle.MediatorLiveData
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.MainEventController
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.category.LiveDataFunctionObserver
import com.draratro.nfx.app.sfrc.ui.common.LaunchIntentHandler
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.worker.AdInfoWorker
import com.draratro.nfx.app.sfrc.worker.AppInfoWorker
import com.draratro.nfx.app.sfrc.worker.AppUpdateWorker
import com.draratro.nfx.app.sfrc.worker.CategoryUpdateWorker
import com.draratro.nfx.app.sfrc.worker.CheckDailyNotificationWorker
import com.draratro.nfx.app.sfrc.worker.FullScreenAdLoadWorker
import com.draratro.nfx.app.sfrc.worker.FunctionInfoWorker
import com.draratro.nfx.app.sfrc.worker.MyMagazineUpdateWorker
import com.draratro.nfx.app.sfrc.worker.SendSnapshotWorker
import com.draratro.nfx.app.sfrc.worker.ElnoLiaWorker
import com.draratro.nfx.app.sfrc.worker.TosPpUpdateHandler
import java.util.Collections
import java.util.concurrent.TimeUnit

class WorkSequenceScheduler(
    val context: Activity,
    val preferences: NewsSuitePreferences,
    val userInfo: AccountState,
    val logClient: ActivityLogManager,
    val itemRepository: ItemRepository,
    val accountRepository: AccountRepository,
    val tosPpPromotionUpdateHandler: TosPpUpdateHandler,
    val launchInfoHolder: LaunchIntentHandler
) {
    /**
     * lateinit: reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var appState: MainEventController
    /**
     * Picks the shape of runThirdSequence: true leaves out elnoLiaWorkTask and starts with the two
     * updates in parallel.
     */
    var combinedChain = false

    /**
     * The main screen controller, looked up from the activity on first access, then reused.
     */
    val lazyLaunchInfo = lazy(EntryPointProvider(this, 0))

    /** Set while a ToS, privacy policy or promotion dialog of the start is shown. */
    var isDialogShowing = false
    val initialActivity: InitialActivity = context as InitialActivity
    /**
     * The process-wide WorkManager instance, on which both sequences enqueue their chains.
     */
    val workManager: WorkManagerImpl = WorkManagerImpl.getInstance(context)
    val pendingLiveData = MediatorLiveData<Int>()

    /**
     * Builds a request whose initial delay is 10000 days; both sequences include one, and no
     * request is chained after it, so nothing waits on it.
     */
    fun buildLongDelayRequest(): OneTimeWorkRequest {
        val builder = OneTimeWorkRequest.Builder(Worker::class.java)
        builder.setInitialDelay(10000L, TimeUnit.DAYS)
        return builder.build()
    }

    fun runSecondSequence() {
        AppLogger.debug(WorkSequenceScheduler::class.java, "[Worker] secondSequence #Start")

        // Each request gets its id when it is built, so the observer below can attach to a
        // worker's id before the chain is enqueued.
        val functionInfoWorkTask = OneTimeWorkRequest.Builder(FunctionInfoWorker::class.java).build()
        val appInfoWorkerTask = OneTimeWorkRequest.Builder(AppInfoWorker::class.java).build()
        val adInfoWorkerTask = OneTimeWorkRequest.Builder(AdInfoWorker::class.java).build()
        val appUpdateWorkerTask = OneTimeWorkRequest.Builder(AppUpdateWorker::class.java).build()

        // The app update check follows the update worker; the observer is bound to the activity
        // lifecycle, so it is dropped when the activity is destroyed.
        workManager.getWorkInfoByIdLiveData(appUpdateWorkerTask.id).observe(
            initialActivity,
            LiveDataFunctionObserver(WorkInfoHandler(this, 2), 1)
        )

        // beginWith makes all five requests parallel roots, so the four workers start without
        // waiting for the delayed request.
        workManager.beginWith(
            listOf(
                buildLongDelayRequest(),
                functionInfoWorkTask,
                appInfoWorkerTask,
                adInfoWorkerTask,
                appUpdateWorkerTask
            )
        ).enqueue()
    }

    fun runThirdSequence() {
        AppLogger.debug(WorkSequenceScheduler::class.java, "[Worker] thirdSequence #Start")

        val elnoLiaWorkTask = OneTimeWorkRequest.Builder(ElnoLiaWorker::class.java).build()
        val categoryUpdateWorkerTask = OneTimeWorkRequest.Builder(CategoryUpdateWorker::class.java).build()
        val myMagazineUpdateWorkerTask = OneTimeWorkRequest.Builder(MyMagazineUpdateWorker::class.java).build()
        val checkDailyNotificationWorkerTask =
            OneTimeWorkRequest.Builder(CheckDailyNotificationWorker::class.java).build()
        val sendSnapshotWorkerTask = OneTimeWorkRequest.Builder(SendSnapshotWorker::class.java).build()
        val fullScreenAdLoadWorkerTask = OneTimeWorkRequest.Builder(FullScreenAdLoadWorker::class.java).build()

        // Feed references and the tabs a push named follow the category update.
        workManager.getWorkInfoByIdLiveData(categoryUpdateWorkerTask.id).observe(
            initialActivity,
            LiveDataFunctionObserver(WorkInfoHandler(this, 3), 1)
        )

        // Category and magazine updates run in parallel; then ad loading, the daily notification
        // check and the snapshot send run one at a time, each only after the one before it
        // succeeds.
        if (combinedChain) {
            workManager.beginWith(
                listOf(
                    categoryUpdateWorkerTask,
                    myMagazineUpdateWorkerTask
                )
            )
                .then(fullScreenAdLoadWorkerTask)
                .then(checkDailyNotificationWorkerTask)
                .then(sendSnapshotWorkerTask)
                .then(buildLongDelayRequest())
                .enqueue()
        } else {
            // The cast exposes the WorkManagerImpl and the name that the continuation built by
            // hand below needs.
            var continuation = workManager.beginWith(
                listOf(
                    elnoLiaWorkTask
                )
            ) as WorkContinuationImpl
            val parallelTasks = listOf(categoryUpdateWorkerTask, myMagazineUpdateWorkerTask)
            // Runs the parallel tasks after the smart popup task
            if (!parallelTasks.isEmpty()) {
                // Both updates list the first continuation as their parent, so they start in
                // parallel once elnoLiaWorkTask has succeeded.
                continuation = WorkContinuationImpl(
                    continuation.workManagerImpl,
                    continuation.name,
                    ExistingWorkPolicy.KEEP,
                    parallelTasks,
                    Collections.singletonList(continuation)
                )
            }
            // The rest of the chain matches the combined shape: ad loading, the notification check
            // and the snapshot send, with the delayed request last.
            continuation
                .then(fullScreenAdLoadWorkerTask)
                .then(checkDailyNotificationWorkerTask)
                .then(sendSnapshotWorkerTask)
                .then(buildLongDelayRequest())
                .enqueue()
        }
    }
}
