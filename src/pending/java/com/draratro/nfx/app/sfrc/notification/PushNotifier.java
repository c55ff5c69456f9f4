package com.draratro.nfx.app.sfrc.notification;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.notification.entity.CustomNotificationInfo;

import java.util.List;

/**
 * The custom (per feed) notifications the user set up, kept as JSON in the app's preferences; a
 * feed group that changes takes its notification along.
 */
public class PushNotifier {
    static final String KEY = "legacy_custom_notification_info";

    private final SharedPreferences preferences;
    private final Context context;

    private PushNotifier(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static PushNotifier D(Context context) {
        return new PushNotifier(context.getApplicationContext());
    }

    @NonNull
    public CustomNotificationInfo getCustomNotificationInfo() {
        return CustomNotificationInfo.parse(preferences.getString(KEY, ""));
    }

    /** Sets the notification jobs again from the stored settings. */
    public void refreshNotifications() {
        ReminderNotifier.I(context).reschedule();
    }

    /** A feed group's feeds changed: its notification now follows the group's news id. */
    public void updateGroup(List<String> feedIds, String groupNewsId) {
        CustomNotificationInfo info = getCustomNotificationInfo();
        for (CustomNotificationInfo.NotificationItem item : info.getItems()) {
            if (feedIds.contains(item.getFeedId())) {
                item.setFeedId(groupNewsId);
            }
        }
        preferences.edit().putString(KEY, info.toJson()).apply();
        refreshNotifications();
    }
}
