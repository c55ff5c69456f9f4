/*
 * Runs one action of NewPostNotificationReceiver as a Runnable. Each run builds a new
 * FeedNotificationScheduler bound to that receiver class. ACTION_UPDATE goes to fetchAndNotify,
 * ACTION_PUBLISH to publishNotification, and any other action, null included, to
 * scheduleNotification.
 */
package com.draratro.nfx.app.sfrc.notification;

import android.content.Context;
import android.os.Bundle;

/** Handles the receiver's action once the items are loaded: schedule, fetch or publish. */
class ReceivedActionTask implements Runnable {

    private final NewPostNotificationReceiver receiver;
    private final Context context;
    private final String action;
    private final Bundle bundle;

    ReceivedActionTask(NewPostNotificationReceiver receiver, Context context, String action, Bundle bundle) {
        this.receiver = receiver;
        this.context = context;
        this.action = action;
        // A null bundle becomes an empty one, so the receiver methods never get null.
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    @Override
    public void run() {
        FeedNotificationScheduler scheduler = new FeedNotificationScheduler(context, NewPostNotificationReceiver.class);
        if (FeedNotificationScheduler.ACTION_UPDATE.equals(action)) {
            receiver.fetchAndNotify(context, bundle, scheduler);
        } else if (FeedNotificationScheduler.ACTION_PUBLISH.equals(action)) {
            receiver.publishNotification(context, bundle, scheduler);
        } else {
            receiver.scheduleNotification(context, bundle, scheduler);
        }
    }
}
