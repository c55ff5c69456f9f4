/*
 * Carries one alarm's details through a feed update. When ItemManager reports back, the stored
 * feed id, settings time and alarm extras go to the receiver's handleNotificationResult together
 * with the result code.
 */
package com.draratro.nfx.app.sfrc.notification;

import android.content.Context;
import android.os.Bundle;

import com.draratro.nfx.app.sfrc.item.ItemManager;

import java.util.List;

/** After the feed update, notifies now, later or retries (see handleNotificationResult). */
class FetchResultListener implements ItemManager.Callback {

    private final NewPostNotificationReceiver receiver;
    private final String feedId;
    private final Context context;
    private final FeedNotificationScheduler scheduler;
    private final long updatedTime;
    private final Bundle bundle;

    FetchResultListener(NewPostNotificationReceiver receiver, String feedId, Context context,
                        FeedNotificationScheduler scheduler, long updatedTime, Bundle bundle) {
        this.receiver = receiver;
        this.feedId = feedId;
        this.context = context;
        this.scheduler = scheduler;
        this.updatedTime = updatedTime;
        this.bundle = bundle;
    }

    @Override
    public void onResult(int resultCode, List<String> ids) {
        // Extras missing from the alarm bundle fall back to notification id 20000, notify time 0
        // and retry count 0. The keys read here are the ones FeedNotificationScheduler puts in.
        receiver.handleNotificationResult(context, scheduler, resultCode, bundle.getInt("notification_id", 20000),
                feedId, updatedTime, bundle.getLong("notify_time", 0L), bundle.getInt("retry_count", 0));
    }
}
