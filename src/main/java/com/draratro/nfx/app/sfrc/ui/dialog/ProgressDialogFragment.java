package com.draratro.nfx.app.sfrc.ui.dialog;

import android.app.Activity;

/** Shows the progress dialog; ProgressDialog.dismiss closes it. */
public class ProgressDialogFragment {

    public void show(Activity activity, int messageResId) {
        new ProgressDialog().show(activity, messageResId);
    }
}
