package com.draratro.nfx.app.sfrc.util;

import android.app.Activity;

import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.account.SetupStatus;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;

/**
 * Stops using the app as the user has set it up (sign-out, or the end of trial mode): the stored
 * items are cleared and setup starts over on the next launch.
 */
public final class StopUsingHelper {

    private StopUsingHelper() {
    }

    public static void stopUsing(Activity activity, LogParam.StopUsingType type) {
        if (activity == null) {
            return;
        }
        SocialifeApplication app = SocialifeApplication.from(activity);
        DebugLog.debugClass(StopUsingHelper.class, "stopUsing: " + type);
        app.getItemManager().clear();
        app.getPreferences().setTrialMode(false);
        app.getAccountManager().setSetupStatus(SetupStatus.INITIAL);
    }
}
