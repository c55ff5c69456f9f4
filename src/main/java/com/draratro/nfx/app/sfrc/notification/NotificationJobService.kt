/*
 * Runs scheduled notification jobs from JobScheduler by dispatching on the job id. onStartJob maps
 * params.jobId to a NotificationJobInfo, or INVALID when the id is unknown. It then gets the
 * matching controller from the application's Hilt entry point and calls its executeNotify
 * directly. Default and custom jobs pass their info to NotificationController, the two weather
 * jobs pass theirs to WeatherNotificationController, and the bookmark and campaign jobs call their
 * controllers with no arguments. Both callbacks return false, so the system treats each run as
 * finished when onStartJob returns.
 */
package com.draratro.nfx.app.sfrc.notification

import android.annotation.SuppressLint
import android.app.job.JobParameters
import android.app.job.JobService
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints

@SuppressLint("SpecifyJobSchedulerIdRange")
class NotificationJobService : JobService() {
    companion object {
        const val JOB_ID = 0
    }

    override fun onStartJob(params: JobParameters): Boolean {
        // Work runs only when the context is the app's own Application class; otherwise nothing is
        // dispatched and false is returned at the end.
        if (applicationContext != null && applicationContext is NewsSuiteApplication) {
            // If the application instance is not set yet, the run is skipped. Returning false
            // reports no pending work, so this run is not retried from here.
            if (NewsSuiteApplication.instance == null) {
                return false
            }
            AppLogger.info(this, "onStartJob : " + params.jobId)
            val info = NotificationJobInfo.jobInfoById.get(params.jobId)
                ?: NotificationJobInfo.INVALID

            // INVALID and any info not listed fall through to the empty else branch and do
            // nothing.
            when (info) {
                NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_0,
                NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_1,
                NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_2,
                NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_3,
                NotificationJobInfo.CUSTOM_NOTIFICATION_JOB_0,
                NotificationJobInfo.CUSTOM_NOTIFICATION_JOB_1,
                NotificationJobInfo.CUSTOM_NOTIFICATION_JOB_2,
                NotificationJobInfo.CUSTOM_NOTIFICATION_JOB_3,
                NotificationJobInfo.CUSTOM_NOTIFICATION_JOB_4,
                NotificationJobInfo.CUSTOM_NOTIFICATION_JOB_5 -> {
                    // The !! holds because the null case returned above; the cast throws
                    // ClassCastException if the entry point object is not an AppComponent2.
                    val application = NewsSuiteApplication.instance!!
                    val appComponent =
                        EntryPoints.get(application, AppEntryPoint::class.java) as AppComponent2
                    // The controller comes from a provider through get() and is cast to the
                    // concrete type to reach executeNotify.
                    val notificationExecutor = appComponent.notificationController.get() as NotificationController
                    notificationExecutor.executeNotify(info)
                }
                NotificationJobInfo.WEATHER_NOTIFICATION_JOB_0,
                NotificationJobInfo.WEATHER_NOTIFICATION_JOB_1 -> {
                    val application = NewsSuiteApplication.instance!!
                    val appComponent =
                        EntryPoints.get(application, AppEntryPoint::class.java) as AppComponent2
                    val weatherNotificationExecutor = appComponent.weatherNotificationController.get() as WeatherNotificationController
                    weatherNotificationExecutor.executeNotify(info)
                }
                NotificationJobInfo.BOOKMARK_NOTIFICATION_JOB -> {
                    val application = NewsSuiteApplication.instance!!
                    val appComponent =
                        EntryPoints.get(application, AppEntryPoint::class.java) as AppComponent2
                    val bookmarkNotificationExecutor =
                        appComponent.bookmarkNotificationController.get() as BookmarkNotificationController
                    bookmarkNotificationExecutor.executeNotify()
                }
                NotificationJobInfo.CAMPAIGN_RESULT_NOTIFICATION_JOB -> {
                    val application = NewsSuiteApplication.instance!!
                    val appComponent =
                        EntryPoints.get(application, AppEntryPoint::class.java) as AppComponent2
                    val campaignNotificationExecutor =
                        appComponent.campaignNotificationController.get() as CampaignNotificationController
                    campaignNotificationExecutor.executeNotify()
                }
                else -> {
                }
            }
        }
        // Returning false tells JobScheduler no work is still running, so jobFinished is not
        // called on this path.
        return false
    }

    override fun onStopJob(params: JobParameters): Boolean {
        AppLogger.info(this, "onStopJob : " + params.jobId)
        // jobFinished with needsReschedule false and the false return both decline a retry of the
        // interrupted run.
        jobFinished(params, false)
        return false
    }
}
