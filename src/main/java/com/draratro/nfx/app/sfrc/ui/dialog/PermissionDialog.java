package com.draratro.nfx.app.sfrc.ui.dialog;

import android.app.Activity;

/** Asks the user's consent: a title, a message, OK and Cancel; the answer goes to the listener. */
public class PermissionDialog {

    public void show(Activity activity, DialogID id, String title, String message, DialogResultListener listener) {
        LegacyDialogs.showMessage(activity, id, title + "\n\n" + message, true, null, listener);
    }
}
