/*
 * Turns broadcast intents into new-post notifications in stages: scheduleNotification asks the
 * item manager to crawl and schedules a later fetch, fetchAndNotify updates the feed's new posts
 * and passes the outcome to a FetchResultListener, and handleNotificationResult or
 * publishNotification shows the notification through loadFeedImageAndNotify. Each stage first
 * calls checkNotifiable. It stops unless the state is AVAILABLE or NG_FEEDID, and with NG_FEEDID
 * it switches to the scheduler's notifiable feed. The bundle carries the feed id, settings
 * timestamp and notification id between stages. Two builders share createBaseBuilder: a big
 * picture style and an inbox digest of titles.
 */
package com.draratro.nfx.app.sfrc.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.data.FeedItem;
import com.draratro.nfx.app.sfrc.data.helper.ItemTextHelper;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.scp.ScpAccessType;
import com.draratro.nfx.app.sfrc.ui.common.IntentFactory;
import com.draratro.nfx.app.sfrc.util.AppLog;

import java.util.ArrayList;
import java.util.List;

public class NewPostNotificationReceiver extends BroadcastReceiver {

    /**
     * Does no work directly: it registers a ReceivedActionTask holding the action and extras with
     * the item manager's data listeners, so the action and bundle reach the work only through that
     * task.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        AppLog.debug(this, "onReceive: action = " + action);
        final Bundle bundle = intent.getExtras();
        (SocialifeApplication.from(context.getApplicationContext())).getItemManager()
                .addDataListener(new ReceivedActionTask(this, context, action, bundle));
    }

    /**
     * Requests a crawl and schedules a fetch of new posts.
     */
    final void scheduleNotification(final Context context, final Bundle bundle,
                                                      final FeedNotificationScheduler scheduler) {
        final String feedId = bundle.getString("notification_feed_id");
        final long updatedTime = bundle.getLong("settings_updated_time", 0);

        final NotifiableState state = checkNotifiable(context, scheduler, feedId, updatedTime);
        final String targetFeedId;
        // NG_FEEDID does not abort: the scheduler's notifiable feed replaces the requested one,
        // and the settings-timestamp check is skipped on that path; NG_ACCOUNT and NG_ALARMTIME
        // return without doing anything.
        if (state == NotifiableState.NG_FEEDID) {
            targetFeedId = scheduler.getNotifiableFeedId();
        } else if (state == NotifiableState.AVAILABLE) {
            targetFeedId = feedId;
        } else {
            return;
        }

        final SocialifeApplication app = SocialifeApplication.from(context.getApplicationContext());
        // isJustAfterLaunch picks EXTRA_NOTIFICATION for the crawl request and is passed as the
        // last argument of the scheduled fetch.
        final boolean isExtra = app.isJustAfterLaunch();
        final ScpAccessType type = isExtra ? ScpAccessType.EXTRA_NOTIFICATION : ScpAccessType.NOTIFICATION;
        app.getItemManager().requestCrawling(type, null);

        final int notificationId =
                bundle.getInt("notification_id", 20000);
        // The fetch time is now plus this offset, 120000 ms (two minutes) by default, and the
        // retry count starts at 0.
        final int randomOffset =
                bundle.getInt("randam_offset", 120000);
        scheduler.scheduleFetch(notificationId, targetFeedId, updatedTime, System.currentTimeMillis()
                + randomOffset, 60000, 0, isExtra);
    }

    /**
     * Fetches new posts of the feed and handles the result afterwards.
     */
    void fetchAndNotify(final Context context, final Bundle bundle,
                                                final FeedNotificationScheduler scheduler) {
        final String feedId = bundle.getString("notification_feed_id");
        final long updatedTime = bundle.getLong("settings_updated_time", 0);

        final NotifiableState state = checkNotifiable(context, scheduler, feedId, updatedTime);
        final String targetFeedId;
        if (state == NotifiableState.NG_FEEDID) {
            targetFeedId = scheduler.getNotifiableFeedId();
        } else if (state == NotifiableState.AVAILABLE) {
            targetFeedId = feedId;
        } else {
            return;
        }

        // The just_after_launch flag picks the access type for the post-list update,
        // EXTRA_NOTIFICATION when true and NOTIFICATION otherwise.
        final boolean justAfterLaunch = bundle.getBoolean("just_after_launch", false);
        final ScpAccessType type = justAfterLaunch ? ScpAccessType.EXTRA_NOTIFICATION : ScpAccessType.NOTIFICATION;
        (SocialifeApplication.from(context.getApplicationContext())).getItemManager()
                .updatePostList(targetFeedId, ItemManager.PostUpdateType.NEW, 30, 1000, false, type,
                        new FetchResultListener(this, targetFeedId, context, scheduler, updatedTime, bundle));
    }

    /**
     * Handles the result code of a fetch started by {@link #fetchAndNotify(Context, Bundle, FeedNotificationScheduler)}.
     */
    final void handleNotificationResult(final Context context, final FeedNotificationScheduler scheduler,
                                                      final int result, final int id, final String feedId, final long updatedTime,
                                                      final long notifyingTime, final int retryCount) {
        // 0 means success, the four listed codes end the chain without retry, and any other code
        // is treated as a failure to retry.
        switch (result) {
            case 0:
                // A notifying time already reached shows the notification now; otherwise the
                // scheduler is asked to publish it at that time.
                if (System.currentTimeMillis() >= notifyingTime) {
                    // 即時通知.
                    loadFeedImageAndNotify(context, id, feedId);
                } else {
                    // 遅れて通知.
                    scheduler.schedulePublish(id, feedId, updatedTime, notifyingTime);
                }
                break;
            // リトライしない
            case 114:
            case 999:
            case 2100:
            case 2101:
                // do nothing
                break;
            default:
                // Allows eight retries: retryCount 0 through 7 schedules attempt retryCount+1,
                // passing 900000 where the first schedule passed 60000, and a failure at count 8
                // only logs. Retries always pass false as the last flag, even when the first fetch
                // used true.
                if (retryCount < 8) {
                    AppLog.debug(NewPostNotificationReceiver.class, "Retry Notification: count = "
                            + (retryCount + 1));
                    scheduler.scheduleFetch(id, feedId, updatedTime, notifyingTime,
                            900000, retryCount + 1, false);
                } else {
                    AppLog.info(NewPostNotificationReceiver.class, "Retry end.");
                }
                break;
        }
    }

    /**
     * Publishes the notification of the feed if it is still notifiable.
     */
    void publishNotification(final Context context, final Bundle bundle,
                                                     final FeedNotificationScheduler scheduler) {
        final String feedId = bundle.getString("notification_feed_id");
        final long updatedTime = bundle.getLong("settings_updated_time", 0);
        AppLog.debug(this, "publishNotification: feedId = " + feedId);

        final NotifiableState state = checkNotifiable(context, scheduler, feedId, updatedTime);
        final String targetFeedId;
        if (state == NotifiableState.NG_FEEDID) {
            targetFeedId = scheduler.getNotifiableFeedId();
        } else if (state == NotifiableState.AVAILABLE) {
            targetFeedId = feedId;
        } else {
            return;
        }

        // Defaults to 20000, the same as in scheduleNotification.
        final int notificationId =
                bundle.getInt("notification_id", 20000);
        loadFeedImageAndNotify(context, notificationId, targetFeedId);
    }

    /**
     * Loads the image of the feed's post and shows the notification once it is loaded.
     */
    void loadFeedImageAndNotify(final Context context, final int id, final String feedId) {
        final ItemManager manager = (SocialifeApplication.from(context.getApplicationContext())).getItemManager();
        // An updated count of zero means nothing new, so no image is loaded and nothing is shown.
        final int updatedCount = ItemTextHelper.getUpdatedCount(manager.getFeed(feedId));
        if (updatedCount == 0) {
            return;
        }
        final FeedItem post = manager.getPostEntity(feedId);
        if (post == null) {
            return;
        }
        final String imageUrl = ItemTextHelper.getImageUrl(post);
        final SocialifeApplication app = SocialifeApplication.from(context.getApplicationContext());
        // Showing the notification is left to NotificationImageListener, which gets the id and
        // feed id needed to build it.
        app.getImageLoader().loadImage(imageUrl, new NotificationImageListener(this, context, id, feedId));
    }

    /**
     * Builds an inbox-style notification that lists up to three non-empty post titles in post-id
     * order, each prefixed with "- ", with the app icon as large icon.
     */
    static Notification buildDigestNotification(final Context context, final int id,
                                                        final String feedId) {
        final ItemManager manager = (SocialifeApplication.from(context.getApplicationContext())).getItemManager();
        final List<String> postIds = manager.getPostIds(feedId);

        final List<String> titles = new ArrayList<String>();
        for (final String postId : postIds) {
            final FeedItem post = FeedItem.from(manager.getEntity(postId));
            // Null or dummy entries are skipped and do not count toward the limit of three.
            if (post == null || post.dummy) {
                continue;
            }
            final String title = ItemTextHelper.getTitle(post);
            if (title != null && !title.isEmpty()) {
                titles.add(title);
            }
            // The break runs only once three titles are collected; with five titled posts the loop
            // stops after the third.
            if (titles.size() < 3) {
                continue;
            }
            break;
        }
        NotificationCompat.Builder defaultBuilder = createBaseBuilder(context, id, feedId);
        defaultBuilder.setSmallIcon(R.drawable.ico_notification_small);
        defaultBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_app_newssuite));
        defaultBuilder.setColor(context.getResources().getColor(R.color.notification_circle_bg));
        final NotificationCompat.InboxStyle builder = new NotificationCompat.InboxStyle(defaultBuilder);

        for (String title : titles) {
            builder.addLine("- " + title);
        }
        return builder.build();
    }

    /**
     * Builds a big picture notification that shows the loaded picture, uses systemIcon as large
     * icon and uses the feed's post title as summary text.
     */
    static Notification buildBigPictureNotification(final Context context, final int id,
                                                    final Bitmap picture, final Bitmap systemIcon, final String feedId) {
        final ItemManager manager = (SocialifeApplication.from(context.getApplicationContext())).getItemManager();
        final FeedItem post = manager.getPostEntity(feedId);

        NotificationCompat.Builder defaultBuilder = createBaseBuilder(context, id, feedId);
        defaultBuilder.setSmallIcon(R.drawable.ico_notification_small);
        defaultBuilder.setLargeIcon(systemIcon);
        defaultBuilder.setColor(context.getResources().getColor(R.color.notification_circle_bg));
        final NotificationCompat.BigPictureStyle builder = new NotificationCompat.BigPictureStyle(defaultBuilder);

        return builder.bigPicture(picture).setSummaryText(ItemTextHelper.getTitle(post)).build();
    }

    /**
     * Shared base for both styles: fixed news title, the post title as text, auto-cancel, and a
     * launch intent marked as coming from a feed-update notification.
     */
    private static NotificationCompat.Builder createBaseBuilder(final Context context, final int id,
                                                            final String feedId) {
        final ItemManager manager = (SocialifeApplication.from(context.getApplicationContext())).getItemManager();
        final String feedName = ItemTextHelper.getFeedName(manager.getFeed(feedId), context);
        final Intent intent =
                IntentFactory.createLaunchIntent(context, "is_from_feed_update_notification", true);
        intent.putExtra("notification_feed_id", feedId);
        intent.putExtra("notification_feed_name", feedName);
        // The feed count extra is always 0 here.
        intent.putExtra("notification_feed_count", 0);

        final FeedItem post = manager.getPostEntity(feedId);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(context.getString(R.string.notification_news_title));
        builder.setContentText(ItemTextHelper.getTitle(post));
        builder.setAutoCancel(true);
        // The notification id is also the PendingIntent request code; FLAG_CANCEL_CURRENT drops
        // any earlier pending intent for that code so the new extras are used.
        builder.setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return builder;
    }

    /**
     * Check if system can publish notification.
     */
    NotifiableState checkNotifiable(final Context context, final FeedNotificationScheduler scheduler,
                                                        final String feedId, final long updatedTime) {
        AppLog.debug(this, "checkNotificable ");
        final SocialifeApplication app = SocialifeApplication.from(context.getApplicationContext());

        // initial account状態は論外.
        final boolean isInitialAccount = !app.getAccount().isRegistered();
        // The checks run in a fixed order and the first failure wins, so an unregistered account
        // reports NG_ACCOUNT even for a feed that is not notifiable.
        if (isInitialAccount) {
            AppLog.debug(this, "checkNotifiable FALSE: initial state");
            return NotifiableState.NG_ACCOUNT;
        }

        // 通知対象外のフィードは論外.
        final boolean isNotifiable = scheduler.isNotifiable(feedId);
        if (!isNotifiable) {
            AppLog.debug(this, "checkNotifiable FALSE: not notifiable feed, id = " + feedId);
            return NotifiableState.NG_FEEDID;
        }
        // 通知タイミングの変更.
        final long currentUpdatedTime = app.getPreferences().getSettingsUpdatedTime();
        // A bundle timestamp that differs from the stored one, e.g. 1000 against 2000, means the
        // settings changed and the caller drops this notification.
        if (updatedTime != currentUpdatedTime) {
            AppLog.debug(this, "checkNotifiable FALSE: settings had changed");
            return NotifiableState.NG_ALARMTIME;
        }
        return NotifiableState.AVAILABLE;
    }

    /**
     * Only AVAILABLE and NG_FEEDID let callers go on; NG_FEEDID makes them use the scheduler's
     * notifiable feed instead.
     */
    enum NotifiableState {
        AVAILABLE,
        NG_ACCOUNT,
        NG_FEEDID,
        NG_ALARMTIME
    }
}
