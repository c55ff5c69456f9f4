/*
 * Runs scheduled notification work through Android's JobScheduler. scheduleJob registers a job
 * whose id and deadline come from a ScheduleJobInfo entry. When the system starts the job,
 * onStartJob maps the job id back to that entry and hands daily and custom entries to
 * NotificationController and the bookmark entry to BookmarkNotificationController.
 */
package com.draratro.nfx.app.sfrc.notification;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.draratro.nfx.app.sfrc.NewsSuiteApplication;
import com.draratro.nfx.app.sfrc.common.ScheduleJobInfo;
import com.draratro.nfx.app.sfrc.util.DebugLog;

/** 通知用スケジュールジョブです。 */
public final class NotificationJob extends JobService {

    public static final void scheduleJob(final Context context,
                                         final ScheduleJobInfo scheduleJobInfo) {
        // Attached as extras but never filled, so the job id is the only link between scheduling
        // and onStartJob.
        final PersistableBundle bundle = new PersistableBundle();
        DebugLog.debugClass(NotificationJob.class, "scheduleJob start : " + scheduleJobInfo);

        final Object systemService = context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The instanceof test also rejects a null service; with no scheduler the method returns
        // without scheduling anything.
        final JobScheduler jobScheduler = (systemService instanceof JobScheduler) ? (JobScheduler) systemService : null;
        if (jobScheduler != null) {
            // Scheduling again with the same job id replaces the pending job. The job waits for
            // any network, but the override deadline makes it run once that delay passes even
            // without one.
            jobScheduler.schedule(new JobInfo.Builder(
                    scheduleJobInfo.getJobId(),
                    new ComponentName(context, NotificationJob.class)
            )
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setOverrideDeadline(scheduleJobInfo.getOverRideDeadline())
                    .setExtras(bundle)
                    .build());
        }
    }

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        // Work only proceeds when the application context is this app's NewsSuiteApplication;
        // otherwise the job is reported as already finished.
        if (getApplicationContext() == null || !(getApplicationContext() instanceof NewsSuiteApplication)) {
            return false;
        }
        DebugLog.debugObject(this, "onStartJob : " + jobParameters.getJobId());
        final int jobId = jobParameters.getJobId();
        // 未登録のジョブIDは INVALID として扱う
        final ScheduleJobInfo scheduleJobInfo;
        if (ScheduleJobInfo.Companion.getByJobId().get(jobId) == null) {
            scheduleJobInfo = ScheduleJobInfo.INVALID;
        } else {
            scheduleJobInfo = (ScheduleJobInfo) ScheduleJobInfo.Companion.getByJobId().get(jobId);
        }
        // An id with no entry arrives here as INVALID and falls through to default, so the job
        // ends without notifying.
        switch (scheduleJobInfo) {
            case DAILY_NOTIFICATION_JOB_0:
            case DAILY_NOTIFICATION_JOB_1:
            case DAILY_NOTIFICATION_JOB_2:
            case DAILY_NOTIFICATION_JOB_3:
            case CUSTOM_NOTIFICATION_JOB_0:
            case CUSTOM_NOTIFICATION_JOB_1:
            case CUSTOM_NOTIFICATION_JOB_2:
            case CUSTOM_NOTIFICATION_JOB_3:
            case CUSTOM_NOTIFICATION_JOB_4:
            case CUSTOM_NOTIFICATION_JOB_5:
                NotificationController.Companion.getInstance(getApplicationContext()).executeNotify(
                        scheduleJobInfo);
                break;
            case BOOKMARK_NOTIFICATION_JOB:
                BookmarkNotificationController.Companion.getInstance(this).executeNotify();
                break;
            default:
                break;
        }
        // Returning false tells the system the job's work is done when this method returns, so no
        // jobFinished call follows.
        return false;
    }

    @Override
    public boolean onStopJob(final JobParameters jobParameters) {
        DebugLog.debugObject(this, "onStopJob : " + jobParameters.getJobId());
        jobFinished(jobParameters, false);
        // Returning false asks the system not to reschedule the stopped job.
        return false;
    }
}
