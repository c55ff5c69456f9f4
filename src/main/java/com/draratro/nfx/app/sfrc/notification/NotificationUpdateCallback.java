/*
 * Implements ItemManager.Callback for the update step of DailyNotificationReceiver. Every result
 * code, success or failure, is handed to retryNotification together with the feed, scheduler and
 * update time fixed at construction.
 */
package com.draratro.nfx.app.sfrc.notification;

import android.content.Context;
import android.os.Bundle;

import com.draratro.nfx.app.sfrc.item.ItemManager;

import java.util.List;

/** After the feed update, notifies now, later or retries (see retryNotification). */
class NotificationUpdateCallback implements ItemManager.Callback {

    private final DailyNotificationReceiver receiver;
    private final String feedId;
    private final Context context;
    private final FeedNotificationScheduler ns;
    private final long updatedTime;
    private final Bundle bundle;

    NotificationUpdateCallback(DailyNotificationReceiver receiver, String feedId, Context context,
                               FeedNotificationScheduler ns, long updatedTime, Bundle bundle) {
        this.receiver = receiver;
        this.feedId = feedId;
        this.context = context;
        this.ns = ns;
        this.updatedTime = updatedTime;
        this.bundle = bundle;
    }

    @Override
    public void onResult(int resultCode, List<String> ids) {
        // Missing bundle keys fall back to notification id 20000, notify time 0 and retry count 0.
        receiver.retryNotification(context, ns, resultCode, bundle.getInt("notification_id", 20000), feedId,
                updatedTime, bundle.getLong("notify_time", 0L), bundle.getInt("retry_count", 0));
    }
}
