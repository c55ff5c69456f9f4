/*
 * Handles a delayed push broadcast by rebuilding the push parameter from the intent's extras, then
 * showing the notification if the push filter allows it, logging how late the push arrived, and
 * finally handing the push to a sender. The application's preferences feed both the filter and the
 * sender, so both see the same settings.
 */
package com.draratro.nfx.app.sfrc.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.ui.common.LaunchIntentFactory;
import com.draratro.nfx.app.sfrc.util.AppLog;

public class DelayedPushReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action, or with a null context or intent, are ignored before
        // any extra is read.
        if (context == null || intent == null
                || !"com.draratro.nfx.app.sfrc.push.DELAYED_PUSH".equals(intent.getAction())) {
            return;
        }

        SocialifeApplication app = SocialifeApplication.from(context.getApplicationContext());
        String notificationParameterString =
                intent.getStringExtra("push_notification_parameter");

        PushParameter pushParameter = PushParameter.fromString(notificationParameterString);
        String expirationTimeString = intent.getStringExtra("push_expiration_time");
        // Both values fall back to -1 when the extra is absent, and are then logged and reported
        // as they are.
        int calculatedOffset = intent.getIntExtra("push_calculated_offset", -1);
        long originalTimeMillis = intent.getLongExtra("push_original_time", -1L);

        AppLog.debug(this, "pushParameter: " + pushParameter);
        AppLog.debug(this, "expirationTimeString: " + expirationTimeString);
        AppLog.debug(this, "calculatedOffset: " + calculatedOffset);
        AppLog.debug(this, "originalTimeMillis: " + originalTimeMillis);

        // A missing or unparsable parameter string stops processing here, so nothing is shown,
        // logged or sent.
        if (pushParameter == null) {
            AppLog.error(this, "pushParameter is null");
            return;
        }

        // The expiration time extra is left on the intent while the other three are removed; their
        // values already live in local variables.
        intent.removeExtra("push_notification_parameter");
        intent.removeExtra("push_calculated_offset");
        intent.removeExtra("push_original_time");

        PushFilter pushFilter = new PushFilter(context, app.getPreferences());

        if (pushFilter.shouldNotify(pushParameter)) {
            LaunchIntentFactory.launch(context, notificationParameterString, expirationTimeString);
        }

        // Elapsed whole seconds since the original push time, truncated; for example an original
        // time of 10000 ms and a current time of 25500 ms give 15.
        int delaySeconds = (int) ((System.currentTimeMillis() - originalTimeMillis) / 1000);

        SocialifeApplication.getLogClient(app).logDelayedPush(pushParameter.getId(), calculatedOffset, delaySeconds);

        // Sending happens whether or not the filter allowed the notification above.
        PushSender pushSender = new PushSender();
        pushSender.send(app, pushFilter, pushParameter, expirationTimeString);
    }
}
