package com.draratro.nfx.app.sfrc.ui.dialog;

import android.app.Activity;

/** Shows an error; an ERROR_FINISH error ends the activity once answered. */
public class ErrorDialogHelper {

    public void show(Activity activity, DialogID id, int messageResId) {
        new ErrorDialog().show(activity, id, messageResId);
    }

    public void show(Activity activity, DialogID id, String message) {
        new ErrorDialog().show(activity, id, message);
    }
}
