/*
 * Schedules and runs a background job that refreshes the app's widgets. scheduleWidgetUpdate
 * registers the job under the widget job id with a network requirement and a deadline, and when
 * the system starts it, onStartJob asks the application's widget updater to update synchronously.
 */
package com.draratro.nfx.app.sfrc.widget;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.common.ScheduleJobInfo;
import com.draratro.nfx.app.sfrc.util.AppLog;

@TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
public class WidgetUpdateJob extends JobService {

    public static void scheduleWidgetUpdate(Context context) {
        int jobId = ScheduleJobInfo.WIDGET_JOB.getJobId();
        ComponentName componentName = new ComponentName(context, WidgetUpdateJob.class);
        JobScheduler jobScheduler =
                (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        long deadLine = ScheduleJobInfo.WIDGET_JOB.getOverRideDeadline();
        JobInfo.Builder builder = new JobInfo.Builder(jobId, componentName);
        // Any network type is required, but the override deadline lets the job start once the
        // deadline passes even if that constraint is still unmet.
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setOverrideDeadline(deadLine);
        jobScheduler.schedule(builder.build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        AppLog.debug(this, "onStartJob : " + params.getJobId());
        SocialifeApplication app = SocialifeApplication.from(getApplication());
        app.getWidgetUpdater().update(app);
        // Returning false tells the scheduler the work finished inside this call, so the job is
        // not held open.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        AppLog.debug(this, "onStopJob : " + params.getJobId());
        // The false argument asks the scheduler not to reschedule the stopped job.
        jobFinished(params, false);
        return false;
    }
}
