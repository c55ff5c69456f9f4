/*
 * Runs one action of DailyNotificationReceiver as a Runnable. Each run builds a new
 * FeedNotificationScheduler bound to the receiver class, then chooses the receiver method from the
 * action string: ACTION_UPDATE goes to processNotification, ACTION_PUBLISH to publishNotification,
 * and any other action, a null action included, to scheduleNotification.
 */
package com.draratro.nfx.app.sfrc.notification;

import android.content.Context;
import android.os.Bundle;

/** Handles the receiver's action on the item thread: schedule, update or publish. */
class NotificationActionTask implements Runnable {

    private final DailyNotificationReceiver receiver;
    private final Context context;
    private final String action;
    private final Bundle bundle;

    NotificationActionTask(DailyNotificationReceiver receiver, Context context, String action, Bundle bundle) {
        this.receiver = receiver;
        this.context = context;
        this.action = action;
        // A null bundle is replaced by an empty one, so the receiver methods never get a null
        // bundle.
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    @Override
    public void run() {
        FeedNotificationScheduler ns = new FeedNotificationScheduler(context, DailyNotificationReceiver.class);
        if (FeedNotificationScheduler.ACTION_UPDATE.equals(action)) {
            receiver.processNotification(context, bundle, ns);
        } else if (FeedNotificationScheduler.ACTION_PUBLISH.equals(action)) {
            receiver.publishNotification(context, bundle, ns);
        } else {
            receiver.scheduleNotification(context, bundle, ns);
        }
    }
}
