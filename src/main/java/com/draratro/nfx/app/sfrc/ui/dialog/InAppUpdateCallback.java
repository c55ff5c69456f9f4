/*
 * Handles an update-status callback for a MessageDialogFragment2. For either of the two listed
 * statuses it logs against the dialog and opens a fixed market URI in an external browser from the
 * captured activity, tagged WebReferrer.INVALID_VERSION_DIALOG. Every other status does nothing.
 */
package com.draratro.nfx.app.sfrc.ui.dialog;

import android.app.Activity;


import com.draratro.nfx.app.sfrc.common.WebReferrer;
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper;
import com.draratro.nfx.app.sfrc.ui.main.GooglePlayInAppUpdateManager;
import com.draratro.nfx.app.sfrc.ui.main.InAppUpdateListener2;
import com.draratro.nfx.app.sfrc.util.AppLogger;

public final class InAppUpdateCallback implements InAppUpdateListener2 {
    public final MessageDialogFragment2 dialogOwner;
    public final Activity $activity;

    @Override
    public final void onCallbackStatus(GooglePlayInAppUpdateManager.CallbackStatus status) {
        if (status == GooglePlayInAppUpdateManager.CallbackStatus.CANNOT_ACCESS_GOOGLE || status == GooglePlayInAppUpdateManager.CallbackStatus.NOT_AVAILABLE) {
            MessageDialogFragment2 owner = this.dialogOwner;
            // getClass() forces a null check on the dialog before it is passed to AppLogger.log.
            owner.getClass();
            AppLogger.log(owner, "Install new sfrc");
            UrlLaunchHelper.INSTANCE.openExternalBrowser(this.$activity, "market://details?id=com.example.reader", WebReferrer.INVALID_VERSION_DIALOG, "", "");
        }
    }

    /**
     * Both the dialog and the activity are captured at construction; the activity used to open the
     * URI is this one, not one looked up from the dialog.
     */
    public InAppUpdateCallback(MessageDialogFragment2 messageDialogFragment2, Activity activity) {
        this.dialogOwner = messageDialogFragment2;
        this.$activity = activity;
    }
}
