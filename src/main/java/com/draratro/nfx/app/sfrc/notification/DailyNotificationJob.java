/*
 * Schedules and runs a JobScheduler job that passes a stored notification request to the
 * application's DailyNotificationReceiver. scheduleJob adds the hour to a base job ID, so each
 * hour gets its own job, and scheduling the same hour again replaces the pending job. onStartJob
 * turns the job extras back into a Bundle and calls processNotification directly.
 */
package com.draratro.nfx.app.sfrc.notification;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.common.ScheduleJobInfo;
import com.draratro.nfx.app.sfrc.util.AppLog;

@TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
public class DailyNotificationJob extends JobService {

    /**
     * A negative hour schedules nothing. For hour 7 the job ID is the base ID plus 7. The job
     * needs some network, but the override deadline lets it run once that delay passes even
     * without one.
     */
    public static void scheduleJob(Context context, PersistableBundle extras, int hour) {

        if (hour >= 0) {
            int offset = hour;
            int jobId = ScheduleJobInfo.DAILY_NOTIFICATION_JOB_0.getJobId() + offset;
            ComponentName serviceComponent = new ComponentName(context, DailyNotificationJob.class);
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            long overRideDeadline = ScheduleJobInfo.DAILY_NOTIFICATION_JOB_0.getOverRideDeadline();
            JobInfo.Builder builder = new JobInfo.Builder(jobId, serviceComponent)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setOverrideDeadline(overRideDeadline);
            builder.setExtras(extras);
            scheduler.schedule(builder.build());
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {

        AppLog.debug(this, "onStartJob : " + params.getJobId());
        PersistableBundle persistableBundle = params.getExtras();
        // Copied into a plain Bundle because processNotification takes a Bundle.
        Bundle extras = new Bundle(persistableBundle);
        AppLog.debug(this, "notification feed_id : " + extras.getString("notification_feed_id"));
        SocialifeApplication app = SocialifeApplication.from(getApplication());
        FeedNotificationScheduler ns = app.getNotificationScheduler();
        DailyNotificationReceiver receiver = app.getDailyNotificationReceiver();

        receiver.processNotification(this, extras, ns);

        // Returning false tells the system the job is already finished, so any work
        // processNotification starts through callbacks does not keep the job alive.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        AppLog.debug(this, "onStopJob : " + params.getJobId());
        // Finished without rescheduling, and returning false also asks the system not to retry.
        jobFinished(params, false);
        return false;
    }
}
