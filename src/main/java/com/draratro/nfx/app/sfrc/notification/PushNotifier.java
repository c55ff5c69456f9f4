package com.draratro.nfx.app.sfrc.notification;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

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

    /** Sets the notification jobs again from the stored settings. */
    public void refreshNotifications() {
        ReminderNotifier.I(context).reschedule();
    }
}
