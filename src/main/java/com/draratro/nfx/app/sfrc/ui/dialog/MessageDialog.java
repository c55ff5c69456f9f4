package com.draratro.nfx.app.sfrc.ui.dialog;

import android.app.Activity;

/** A message with an OK button. */
public class MessageDialog {

    public void show(Activity activity, DialogID id, int messageResId) {
        LegacyDialogs.showMessage(activity, id, activity.getString(messageResId), false, null, null);
    }
}
