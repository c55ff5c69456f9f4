/*
 * Handles an update broadcast by posting the app-update notification through
 * UpdateNotificationHelper, then calling the reminder, app-update and app-start notifiers of the
 * application. It acts only when the application context is a SocialifeApplication.
 */
package com.draratro.nfx.app.sfrc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.draratro.nfx.app.sfrc.item.AccessContext;
import com.draratro.nfx.app.sfrc.notification.UpdateNotificationHelper;
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder;
import com.draratro.nfx.app.sfrc.util.DebugLog;

public class SocialifeUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            DebugLog.errorObject(this, "context or intent is null");
            return;
        }

        Context app = context.getApplicationContext();

        // When it is one, from() returns that same object, so no separate holder is ever built
        // here.
        if (!(app instanceof SocialifeApplication)) {
            return;
        }

        DebugLog.debugObject(this, "onReceive: action = " + intent.getAction());

        SocialifeApplication appInst = SocialifeApplication.from(app);

        LaunchInfoHolder launchInfoHolder = appInst.getLaunchInfoHolder();

        DebugLog.debugObject(this, "post App Update Notification");
        UpdateNotificationHelper helper = UpdateNotificationHelper.a();
        // The update notification is posted first; the extra c() call depends on
        // launchInfoHolder.F(), and the three notifiers run after it in this order.
        helper.b(context);

        if (launchInfoHolder.F()) {
            helper.c(context, AccessContext.EXTRA_UPDATE_MYSELF);
        }

        appInst.getReminderNotifier().O();
        appInst.getAppUpdateNotifier().j();
        appInst.getAppStartNotificationController().f();

    }
}
