/*
 * When the locale list request answers, the progress dialog is dismissed unconditionally and the
 * spinner is filled only if the activity is not finishing; the result code is not read.
 */
package com.draratro.nfx.app.sfrc.ui.init;

import com.draratro.nfx.app.sfrc.k.AccountManager;
import com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialog;

/** Fills the language spinner once the locale list is loaded. */
class DocumentCallback implements AccountManager.ResultCallback {

    private final LoginConfirmationActivity activity;

    DocumentCallback(LoginConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode) {
        ProgressDialog.dismiss(activity);
        if (!activity.isFinishing()) {
            activity.setupLanguageSpinner();
        }
    }
}
