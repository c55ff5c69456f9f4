package com.draratro.nfx.app.sfrc.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.draratro.nfx.app.sfrc.SocialifeApplication;

/**
 * Holds a notification's launch while the screen is locked: on ACTION_USER_PRESENT (unlock) it
 * starts the held intent once and unregisters itself.
 */
public class LaunchPendingReceiver extends BroadcastReceiver {
    private final Intent launchIntent;

    public LaunchPendingReceiver(Intent launchIntent) {
        this.launchIntent = launchIntent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            return;
        }
        Intent start = new Intent(launchIntent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(start);
        Context app = context.getApplicationContext();
        if (app instanceof SocialifeApplication) {
            (SocialifeApplication.from(app)).unregisterLaunchReceiver();
        }
    }
}
