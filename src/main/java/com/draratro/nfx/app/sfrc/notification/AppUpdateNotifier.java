/*
 * Cancels the single app-update notification by its fixed id, through the application context.
 */
package com.draratro.nfx.app.sfrc.notification;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** The app-update notification of the older generation: one notification id. */
public class AppUpdateNotifier {
    static final int NOTIFICATION_ID = 2200;

    private final Context context;

    private AppUpdateNotifier(Context context) {
        this.context = context;
    }

    public static AppUpdateNotifier h(Context context) {
        return new AppUpdateNotifier(context.getApplicationContext());
    }

    /**
     * Only the untagged notification with id 2200 is removed; calling this when none is shown does
     * nothing.
     */
    public void cancel() {
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID);
    }
}
