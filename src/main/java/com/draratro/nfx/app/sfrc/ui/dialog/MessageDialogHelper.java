package com.draratro.nfx.app.sfrc.ui.dialog;

import android.app.Activity;

/** Shows a message dialog and reports the answer to the listener, when one is given. */
public class MessageDialogHelper {

    public void showDialog(Activity activity, DialogID id, int messageResId, boolean cancelable, DialogResultListener listener) {
        LegacyDialogs.showMessage(activity, id, activity.getString(messageResId), cancelable, null, listener);
    }
}
