/*
 * Opens the notification settings dialog through DialogManager, creating a new fragment on each
 * call. An activity that is not a FragmentActivity, or a null activity, shows nothing.
 */
package com.draratro.nfx.app.sfrc.notification;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager;
import com.draratro.nfx.app.sfrc.ui.dialog.NotificationSettingDialogFragment;

/** The notification settings: the live NotificationSettingDialogFragment. */
public class NotificationSettingDialog {

    public void show(Activity activity, DialogID id) {
        if (activity instanceof FragmentActivity) {
            new DialogManager((FragmentActivity) activity).show(new NotificationSettingDialogFragment(), id, true, null, null);
        }
    }
}
