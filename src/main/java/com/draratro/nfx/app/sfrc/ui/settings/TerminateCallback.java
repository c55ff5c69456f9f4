/*
 * Receives AccountManager's result for deleting the account from SigninIDPreference; a result code
 * of zero counts as success.
 */
package com.draratro.nfx.app.sfrc.ui.settings;

import android.app.Activity;

import com.draratro.nfx.app.sfrc.k.AccountManager;
import com.draratro.nfx.app.sfrc.ui.ErrorHandler;
import com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialog;

/** After the account was deleted the app starts over; on failure the error is shown. */
class TerminateCallback implements AccountManager.ResultCallback {

    private final SigninIDPreference fragment;

    TerminateCallback(SigninIDPreference fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int resultCode) {
        Activity activity = fragment.getActivity();
        // A null activity means the fragment is no longer attached, so nothing is done.
        if (activity == null) {
            return;
        }
        // Closed first, so the progress dialog does not stay over the error or over the closing
        // screens.
        ProgressDialog.dismiss(activity);
        if (resultCode != 0) {
            ErrorHandler.handleError(activity, resultCode);
            return;
        }
        // finishAffinity closes this activity and every activity below it in the task that shares
        // its affinity.
        activity.finishAffinity();
    }
}
