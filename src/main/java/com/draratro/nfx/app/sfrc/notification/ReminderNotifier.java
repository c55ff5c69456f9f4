/*
 * Every instance comes from I, which binds it to the application context. clear() cancels every
 * notification the app has posted, not only reminders, and then the job of each ScheduleJobInfo
 * value. reschedule() schedules a job on NotificationJobService for each value whose notification
 * type is not negative.
 */
package com.draratro.nfx.app.sfrc.notification;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.draratro.nfx.app.sfrc.common.ScheduleJobInfo;

/**
 * The daily reminder notifications: clear() takes them off the screen and drops their jobs,
 * reschedule() sets the daily jobs again on the notification job service.
 */
public class ReminderNotifier {
    private final Context context;

    private ReminderNotifier(Context context) {
        this.context = context;
    }

    public static ReminderNotifier I(Context context) {
        return new ReminderNotifier(context.getApplicationContext());
    }

    public void clear() {
        NotificationManagerCompat.from(context).cancelAll();
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // getSystemService can return null. In that case no jobs are cancelled, but the
        // notifications were already cleared above.
        if (scheduler != null) {
            for (ScheduleJobInfo job : ScheduleJobInfo.values()) {
                scheduler.cancel(job.getJobId());
            }
        }
    }

    public void reschedule() {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            return;
        }
        ComponentName service = new ComponentName(context, NotificationJobService.class);
        for (ScheduleJobInfo job : ScheduleJobInfo.values()) {
            // Values with a negative notification type get no job.
            if (job.getNotificationType() < 0) {
                continue;
            }
            // Only an override deadline is set, so the job runs by that delay at the latest.
            // Scheduling a job id that is already pending replaces that job.
            scheduler.schedule(new JobInfo.Builder(job.getJobId(), service)
                    .setOverrideDeadline(job.getOverRideDeadline())
                    .build());
        }
    }
}
