/*
 * Acts as the result listener of an incident dialog on NpamAuthActivity. It does not read the
 * dialog ID, result or bundle, and any outcome ends the activity with RESULT_CANCELED and a null
 * data intent.
 */
package com.draratro.nfx.app.sfrc.account;

import android.app.Activity;
import android.os.Bundle;

import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultListener;

/** Closes the sign-in screen, cancelled, once the incident notice was read. */
class SignInIncidentDialogListener implements DialogResultListener {

    private final NpamAuthActivity activity;

    SignInIncidentDialogListener(NpamAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogResult(DialogID dialogID, int result, Bundle bundle) {
        activity.setResult(Activity.RESULT_CANCELED, null);
        activity.finish();
    }
}
