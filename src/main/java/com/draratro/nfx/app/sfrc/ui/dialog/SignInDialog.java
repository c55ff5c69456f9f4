package com.draratro.nfx.app.sfrc.ui.dialog;

import android.app.Activity;

import com.draratro.nfx.app.sfrc.R;

/** The progress shown while signing in to the Sen account. */
public class SignInDialog {

    public void show(Activity activity) {
        new ProgressDialog().show(activity, R.string.progress_communicate);
    }

    public static void dismiss(Activity activity) {
        ProgressDialog.dismiss(activity);
    }
}
