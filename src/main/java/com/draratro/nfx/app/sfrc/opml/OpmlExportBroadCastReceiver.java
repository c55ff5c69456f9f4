/*
 * Receives the broadcast that the export chooser sends once the user picks a target, and records
 * the picked app's package name with the activity log manager.
 */
package com.draratro.nfx.app.sfrc.opml;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.draratro.nfx.app.sfrc.SocialifeApplication;

public class OpmlExportBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Stays empty when the broadcast carries no chosen component, so an empty package is
        // recorded.
        String packageName = "";
        ComponentName chosen = (ComponentName)intent.getExtras().get(Intent.EXTRA_CHOSEN_COMPONENT);
        if(chosen != null) {
            packageName = chosen.getPackageName();
        }
        SocialifeApplication.getActivityLogManager(context).setChosenPackage(packageName);
    }
}
