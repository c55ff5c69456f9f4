package com.draratro.nfx.app.sfrc.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Schedules the older feed-update notifications: an alarm brings the receiver back with an
 * action (update the feed, then publish the notification) and the extras the receiver reads. The
 * feeds a user wants notifications for are kept in the preferences as a comma-separated list.
 * (The live notifications use NotificationScheduler.)
 */
public class FeedNotificationScheduler {

    public static final String ACTION_SCHEDULE = "com.draratro.nfx.app.sfrc.notification.SCHEDULE";
    public static final String ACTION_UPDATE = "com.draratro.nfx.app.sfrc.notification.UPDATE";
    public static final String ACTION_PUBLISH = "com.draratro.nfx.app.sfrc.notification.PUBLISH";

    static final String PREF_FEED_IDS = "legacy_notification_feed_ids";

    private final Context context;
    private final Class<?> receiver;

    public FeedNotificationScheduler(@NonNull Context context, @NonNull Class<?> receiver) {
        this.context = context.getApplicationContext();
        this.receiver = receiver;
    }

    private SharedPreferences store() {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** The feeds the user wants notifications for, in the order chosen. */
    @NonNull
    public List<String> getNotifiableFeedIds() {
        String joined = store().getString(PREF_FEED_IDS, "");
        return TextUtils.isEmpty(joined) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(joined.split(",")));
    }

    public boolean isNotifiable(@Nullable String feedId) {
        return feedId != null && getNotifiableFeedIds().contains(feedId);
    }

    public boolean isNotifiableFeed(@Nullable String feedId) {
        return isNotifiable(feedId);
    }

    /** The first feed to notify about, or null when there is none. */
    @Nullable
    public String getNotifiableFeedId() {
        List<String> ids = getNotifiableFeedIds();
        return ids.isEmpty() ? null : ids.get(0);
    }

    @Nullable
    public String pickNotifiableFeedId() {
        return getNotifiableFeedId();
    }

    /**
     * Updates the feed after the delay and notifies at alertTime; the retry count and the manual
     * publish flag travel with the alarm.
     */
    public void scheduleUpdate(int requestId, String feedId, long updatedTime, long alertTime, long delayMillis,
                               int retryCount, boolean manualPublish) {
        Bundle extras = extras(requestId, feedId, updatedTime, alertTime, retryCount);
        extras.putBoolean("just_after_launch", manualPublish);
        set(ACTION_UPDATE, requestId, System.currentTimeMillis() + delayMillis, extras);
    }

    public void scheduleFetch(int requestId, String feedId, long updatedTime, long alertTime, long delayMillis,
                              int retryCount, boolean justAfterLaunch) {
        scheduleUpdate(requestId, feedId, updatedTime, alertTime, delayMillis, retryCount, justAfterLaunch);
    }

    /** Publishes the notification at alertTime. */
    public void schedulePublish(int requestId, String feedId, long updatedTime, long alertTime) {
        set(ACTION_PUBLISH, requestId, alertTime, extras(requestId, feedId, updatedTime, alertTime, 0));
    }

    private static Bundle extras(int requestId, String feedId, long updatedTime, long alertTime, int retryCount) {
        Bundle extras = new Bundle();
        extras.putInt("notification_id", requestId);
        extras.putString("notification_feed_id", feedId);
        extras.putLong("settings_updated_time", updatedTime);
        extras.putLong("notify_time", alertTime);
        extras.putInt("retry_count", retryCount);
        return extras;
    }

    private void set(String action, int requestId, long triggerAt, Bundle extras) {
        Intent intent = new Intent(context, receiver).setAction(action).putExtras(extras);
        PendingIntent operation = PendingIntent.getBroadcast(context, requestId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarms != null) {
            alarms.set(AlarmManager.RTC, triggerAt, operation);
        }
    }
}
