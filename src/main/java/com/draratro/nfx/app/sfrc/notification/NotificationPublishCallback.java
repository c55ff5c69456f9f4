/*
 * Implements ItemManager.Callback for the publish step of DailyNotificationReceiver. When the item
 * manager answers with result code 0, it builds the receiver's notification for the feed and posts
 * it. requestId serves both as the build argument and as the notification id.
 */
package com.draratro.nfx.app.sfrc.notification;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.item.ItemManager;

import java.util.List;

/** Shows the notification once the feed's newest post has been read from the cache. */
class NotificationPublishCallback implements ItemManager.Callback {

    private final DailyNotificationReceiver receiver;
    private final ItemManager itemManager;
    private final String feedId;
    private final Context context;
    private final int requestId;
    private final SocialifeApplication application;

    NotificationPublishCallback(DailyNotificationReceiver receiver, ItemManager itemManager, String feedId,
                                Context context, int requestId, SocialifeApplication application) {
        this.receiver = receiver;
        this.itemManager = itemManager;
        this.feedId = feedId;
        this.context = context;
        this.requestId = requestId;
        this.application = application;
    }

    @Override
    @SuppressWarnings("MissingPermission")
    public void onResult(int resultCode, List<String> ids) {
        // Any nonzero result code returns here and posts nothing.
        if (resultCode != 0) {
            return;
        }
        Notification notification = DailyNotificationReceiver.buildNotification(context, requestId, feedId);
        try {
            // Posting under an id already in use replaces that notification. A SecurityException
            // is logged rather than rethrown.
            NotificationManagerCompat.from(context).notify(requestId, notification);
        } catch (SecurityException e) {
            com.draratro.nfx.app.sfrc.util.DebugLog.logStackTrace(e);
        }
    }
}
