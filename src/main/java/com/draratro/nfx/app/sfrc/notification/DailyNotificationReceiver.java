/*
 * Decides whether a daily feed notification may be shown and moves it through update, retry and
 * publish steps, all keyed by the same Bundle extras ("notification_feed_id",
 * "settings_updated_time", "notification_id" and others). Broadcasts are handed to the item
 * manager as a NotificationActionTask. scheduleNotification, processNotification and
 * publishNotification each run checkNotifiable first, switch to a feed from pickNotifiableFeedId
 * when only the feed check fails, and stop on any other failure. retryNotification turns an update
 * result code into an immediate publish, a delayed publish, or another update. The static builders
 * create the notification from the feed's latest post.
 */
package com.draratro.nfx.app.sfrc.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.item.FeedTextUtil;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.data.FeedItem;
import com.draratro.nfx.app.sfrc.scp.ScpAccessType;
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder.LaunchExtra;
import com.draratro.nfx.app.sfrc.ui.common.LaunchIntentFactory;
import com.draratro.nfx.app.sfrc.util.AppLog;

public class DailyNotificationReceiver extends BroadcastReceiver {
    /**
     * 60000 ms. This is the interval scheduleUpdate gets for the first update.
     */
    private static final int ONE_MINIUTE = 60000;
    /**
     * 900000 ms. This interval is used for every retry update.
     */
    private static final int FIFTEEN_MINIUTES = 15 * ONE_MINIUTE;
    /**
     * Retries stop once the count reaches this value. A call with count 7 schedules attempt 8, and
     * the next failure with count 8 only logs.
     */
    private static final int UPDATE_RETRY_COUNT_MAX = 8;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        AppLog.debug(this, "onReceive: action = " + action);
        final Bundle bundle = intent.getExtras();

        SocialifeApplication application = SocialifeApplication.from(context.getApplicationContext());
        // The task carries this receiver, the context, the action and the extras, so the work runs
        // through the item manager rather than in this method.
        application.getItemManager().runTask(new NotificationActionTask(this, context, action, bundle));
    }

    /**
     * Schedules the first update for a feed once the gate passes. The retry count starts at 0.
     */
    void scheduleNotification(Context context, Bundle bundle, FeedNotificationScheduler ns) {
        final String feedId = bundle.getString("notification_feed_id");
        final long updatedTime = bundle.getLong("settings_updated_time", 0l);
        NotifiableState state = checkNotifiable(context, ns, feedId, updatedTime);

        final String targetFeedId;
        // Only NG_FEEDID has a fallback. NG_ACCOUNT and NG_ALARMTIME end the request. Because
        // checkNotifiable returns before its settings-time check when the feed fails, a fallback
        // feed is used without that time being compared.
        if (state == NotifiableState.NG_FEEDID) {
            targetFeedId = ns.pickNotifiableFeedId();
        } else if (state == NotifiableState.AVAILABLE) {
            targetFeedId = feedId;
        } else {
            return;
        }

        final SocialifeApplication application = SocialifeApplication.from(context.getApplicationContext());
        final boolean isManualPublish = application.isManualPublish();

        final int requestId = bundle.getInt("notification_id", 20000);
        // The offset is in milliseconds. With no "randam_offset" extra, alertTime is now plus
        // 120000 ms, two minutes ahead.
        final int randomOffset = bundle.getInt("randam_offset", 120000);
        final long alertTime = System.currentTimeMillis() + randomOffset;

        ns.scheduleUpdate(requestId, targetFeedId, updatedTime, alertTime, ONE_MINIUTE, 0, isManualPublish);
    }


    /**
     * Runs the same gate, then requests new posts for the target feed. The callback receives the
     * original bundle and updatedTime so later steps can use them.
     */
    protected void processNotification(Context context, Bundle bundle, FeedNotificationScheduler ns) {

        final String feedId = bundle.getString("notification_feed_id");
        final long updatedTime = bundle.getLong("settings_updated_time", 0l);
        NotifiableState state = checkNotifiable(context, ns, feedId, updatedTime);

        final String targetFeedId;
        if (state == NotifiableState.NG_FEEDID) {
            targetFeedId = ns.pickNotifiableFeedId();
        } else if (state == NotifiableState.AVAILABLE) {
            targetFeedId = feedId;
        } else {
            return;
        }

        // The "just_after_launch" extra selects the access type reported for this update.
        ScpAccessType type = bundle.getBoolean("just_after_launch", false) ?
                ScpAccessType.EXTRA_NOTIFICATION : ScpAccessType.NOTIFICATION;

        SocialifeApplication application = SocialifeApplication.from(context.getApplicationContext());
        application.getItemManager().updatePosts(targetFeedId, ItemManager.PostUpdateType.NEW, 30, 1000, false, type,
                new NotificationUpdateCallback(this, targetFeedId, context, ns, updatedTime, bundle));
    }

    /**
     * When retrying, the original requestId, feedId, updatedTime and alertTime are passed on
     * unchanged, so the final alert time never moves.
     */
    final void retryNotification(Context context, FeedNotificationScheduler ns, int result, int requestId, String feedId, long updatedTime, long alertTime, int retryCount) {
        switch (result) {
            case 0:
                // Example: alertTime is now + 120000 ms and the update finishes 30 s in, so the
                // publish is scheduled for alertTime. If the update finishes after alertTime, the
                // notification is shown at once.
                if (System.currentTimeMillis() >= alertTime) {
                    fetchFeedAndNotify(context, requestId, feedId);
                } else {
                    ns.schedulePublish(requestId, feedId, updatedTime, alertTime);
                }
                break;
            // these results are not retried
            case 114:
            case 999:
            case 2100:
            case 2101:
                break;
            // Any other code is retried every fifteen minutes up to the maximum. Retries always
            // pass false where scheduleNotification passed isManualPublish.
            default:
                if (retryCount >= UPDATE_RETRY_COUNT_MAX) {
                    AppLog.warn(DailyNotificationReceiver.class, "Retry end.");
                } else {
                    retryCount++;
                    AppLog.debug(DailyNotificationReceiver.class, "Retry Notification: count = " + retryCount);

                    ns.scheduleUpdate(requestId, feedId, updatedTime, alertTime, FIFTEEN_MINIUTES, retryCount, false);
                }
                break;
        }


    }

    /**
     * Runs the gate again at publish time, so a settings change or a lost account setup since
     * scheduling still cancels the notification.
     */
    void publishNotification(Context context, Bundle bundle, FeedNotificationScheduler ns) {

        final String postId = bundle.getString("notification_feed_id");
        final long updatedTime = bundle.getLong("settings_updated_time", 0l);
        AppLog.debug(this, "publishNotification: feedId = " + postId);
        NotifiableState state = checkNotifiable(context, ns, postId, updatedTime);

        final String targetFeedId;
        if (state == NotifiableState.NG_FEEDID) {
            targetFeedId = ns.pickNotifiableFeedId();
        } else if (state == NotifiableState.AVAILABLE) {
            targetFeedId = postId;
        } else {
            return;
        }

        final int requestId = bundle.getInt("notification_id", 20000);
        fetchFeedAndNotify(context, requestId, targetFeedId);
    }

    /**
     * The latest post is loaded first. The callback then gets this receiver, the item manager, the
     * application and the request ID.
     */
    void fetchFeedAndNotify(final Context context, final int requestId, final String feedId) {
        SocialifeApplication application = SocialifeApplication.from(context.getApplicationContext());
        ItemManager im = application.getItemManager();
        im.loadLatestPost(feedId, new NotificationPublishCallback(this, im, feedId, context, requestId, application));
    }

    /**
     * Text-only variant: the expanded body is the latest post's text, and the large icon is
     * decoded from the app icon resource on each call.
     */
    static Notification buildNotification(Context context, int requestId, String feedId) {
        SocialifeApplication application = SocialifeApplication.from(context.getApplicationContext());
        ItemManager im = application.getItemManager();
        String postId = im.getLatestPostId(feedId);
        FeedItem item = FeedItem.from(im.getPost(postId));
        String newsBody = FeedTextUtil.getPostText(item);

        NotificationCompat.Builder builder = buildNotificationBuilder(context, requestId, feedId);
        builder.setSmallIcon(R.drawable.ico_notification_small);
        Resources res = context.getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(res, R.mipmap.ic_app_newssuite);
        builder.setLargeIcon(bitmap);
        builder.setColor(ContextCompat.getColor(context, R.color.notification_circle_bg));
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle(builder);
        style.bigText(newsBody);
        return style.build();
    }

    /**
     * thumnail becomes the expanded picture and bigger becomes the large icon. The latest post's
     * text is shown as the summary line.
     */
    static Notification buildNotificationWithImages(Context context, int requestId, Bitmap thumnail, Bitmap bigger, String feedId) {
        SocialifeApplication application = SocialifeApplication.from(context.getApplicationContext());
        ItemManager im = application.getItemManager();
        String postId = im.getLatestPostId(feedId);
        FeedItem item = FeedItem.from(im.getPost(postId));

        NotificationCompat.Builder builder = buildNotificationBuilder(context, requestId, feedId);
        builder.setSmallIcon(R.drawable.ico_notification_small);
        builder.setLargeIcon(bigger);
        builder.setColor(ContextCompat.getColor(context, R.color.notification_circle_bg));
        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle(builder);
        style.bigPicture(thumnail);
        String newsSummary = FeedTextUtil.getPostText(item);
        style.setSummaryText(newsSummary);
        return style.build();
    }

    /**
     * Shared by both builders. The content intent opens the app flagged as launched from a
     * feed-update notification, with the feed ID, feed name, a count of 0 and the latest post ID.
     */
    static private NotificationCompat.Builder buildNotificationBuilder(Context context, int requestId, String feedId) {
        SocialifeApplication application = SocialifeApplication.from(context.getApplicationContext());
        ItemManager im = application.getItemManager();
        String feedTitle = FeedTextUtil.getNewsName(im.getNews(feedId));
        String postId = im.getLatestPostId(feedId);
        FeedItem item = FeedItem.from(im.getPost(postId));

        Intent intent = LaunchIntentFactory.createIntent(context, LaunchExtra.LAUNCHED_FROM_FEED_UPDATE_NOTIFICATION.getKey(), true);
        intent.putExtra(LaunchExtra.NOTIFICATION_NEWS_ID.getKey(), feedId);
        intent.putExtra(LaunchExtra.NOTIFICATION_NEWS_NAME.getKey(), feedTitle);
        intent.putExtra(LaunchExtra.NOTIFICATION_NEWS_COUNT.getKey(), 0);
        intent.putExtra(LaunchExtra.NOTIFICATION_POST_ID.getKey(), postId);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(context.getString(R.string.notification_news_title));
        builder.setContentText(FeedTextUtil.getPostText(item));
        builder.setAutoCancel(true);
        // requestId is the PendingIntent request code. With FLAG_CANCEL_CURRENT, an existing one
        // with the same code is cancelled and replaced, so a tap delivers the newest extras.
        // Different request IDs keep separate intents.
        builder.setContentIntent(PendingIntent.getActivity(context, requestId, intent, PendingIntent.FLAG_CANCEL_CURRENT));

        return builder;
    }

    /**
     * Checks run in a fixed order and the first failure wins: account setup, then the feed, then
     * the settings timestamp.
     */
    NotifiableState checkNotifiable(Context context, FeedNotificationScheduler ns, String feedId, long updatedTime) {
        AppLog.debug(this, "checkNotificable ");
        SocialifeApplication application = SocialifeApplication.from(context.getApplicationContext());
        if (!application.getAccountManager().isSetupCompleted()) {
            AppLog.debug(this, "checkNotifiable FALSE: initial state");
            return NotifiableState.NG_ACCOUNT;
        } else if (!ns.isNotifiableFeed(feedId)) {
            AppLog.debug(this, "checkNotifiable FALSE: not notifiable feed, id = " + feedId);
            return NotifiableState.NG_FEEDID;
        } else if (updatedTime != application.getPreferences().getSettingsUpdatedTime()) {
            AppLog.debug(this, "checkNotifiable FALSE: settings had changed");
            return NotifiableState.NG_ALARMTIME;
        } else {
            return NotifiableState.AVAILABLE;
        }
    }

    /**
     * Copies the six request keys with their defaults applied, so a missing key becomes an
     * explicit 20000, 0 or false. PersistableBundle.putBoolean exists from API level 22, which the
     * annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    final PersistableBundle toPersistableBundle(Bundle bundle) {
        PersistableBundle persistableBundle = new PersistableBundle();
        String feedId = bundle.getString("notification_feed_id");
        long updatedTime = bundle.getLong("settings_updated_time", 0L);
        boolean isLaunch = bundle.getBoolean("just_after_launch", false);

        final int requestId = bundle.getInt("notification_id", 20000);
        final int retryCount = bundle.getInt("retry_count", 0);
        final long alertTime = bundle.getLong("notify_time", 0L);
        persistableBundle.putString("notification_feed_id", feedId);
        persistableBundle.putLong("settings_updated_time", updatedTime);
        persistableBundle.putBoolean("just_after_launch", isLaunch);
        persistableBundle.putInt("notification_id", requestId);
        persistableBundle.putInt("retry_count", retryCount);
        persistableBundle.putLong("notify_time", alertTime);
        return persistableBundle;
    }
}
