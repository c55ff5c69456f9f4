package com.draratro.nfx.app.sfrc.ui.dialog;

import android.app.Activity;
import android.os.Bundle;

/**
 * An error message with an OK button (and Cancel when cancelable). An ERROR_FINISH dialog shown
 * without a listener ends the activity once answered.
 */
public class ErrorDialog {

    public void show(Activity activity, DialogID id, int messageResId) {
        show(activity, id, activity.getString(messageResId));
    }

    public void show(Activity activity, DialogID id, String message) {
        LegacyDialogs.showMessage(activity, id, message, false, null, null);
    }

    public void show(Activity activity, DialogID id, int messageResId, boolean cancelable, DialogResultListener listener) {
        LegacyDialogs.showMessage(activity, id, activity.getString(messageResId), cancelable, null, listener);
    }

    public void show(Activity activity, DialogID id, String message, boolean cancelable, Bundle extras, DialogResultListener listener) {
        LegacyDialogs.showMessage(activity, id, message, cancelable, extras, listener);
    }

    public void showMessage(Activity activity, DialogID id, String message) {
        show(activity, id, message);
    }
}
