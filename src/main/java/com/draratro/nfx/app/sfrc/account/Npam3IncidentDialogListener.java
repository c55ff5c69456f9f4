package com.draratro.nfx.app.sfrc.account;

import android.app.Activity;
import android.os.Bundle;

import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultListener;

/**
 * Closes the sign-in screen once the incident notice was read: cancelled for an expected error
 * (the user may try again), with the failure otherwise.
 */
class Npam3IncidentDialogListener implements DialogResultListener {

    private final Npam3AuthActivity activity;
    private final boolean expectedError;

    Npam3IncidentDialogListener(Npam3AuthActivity activity, boolean expectedError) {
        this.activity = activity;
        this.expectedError = expectedError;
    }

    @Override
    public void onDialogResult(DialogID dialogID, int result, Bundle bundle) {
        if (expectedError) {
            activity.setResult(Activity.RESULT_CANCELED, null);
            activity.finish();
        } else {
            activity.finishWithResult(-1, null);
        }
    }
}
