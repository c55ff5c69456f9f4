/*
 * Cancels the single app-start notification by its fixed id, through the application context, so
 * no instance holds on to an activity.
 */
package com.draratro.nfx.app.sfrc.notification;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** The app-start notification of the older generation: one notification id, cancelled on start. */
public class AppStartNotificationController {
    static final int NOTIFICATION_ID = 2100;

    private final Context context;

    private AppStartNotificationController(Context context) {
        this.context = context;
    }

    public static AppStartNotificationController e(Context context) {
        return new AppStartNotificationController(context.getApplicationContext());
    }

    /**
     * Removes only the untagged notification posted under id 2100; a tagged notification with that
     * id stays.
     */
    public void cancel() {
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID);
    }
}
