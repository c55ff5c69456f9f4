/*
 * Acts as the result listener of an error dialog on Npam2AuthActivity. onDialogResult ignores the
 * dialog ID, result code and bundle, so any outcome ends the activity as cancelled with a null
 * data intent.
 */
package com.draratro.nfx.app.sfrc.account;

import android.app.Activity;
import android.os.Bundle;

import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultListener;

/** Closes the sign-in screen, cancelled, once the error was read. */
class Npam2ErrorDialogListener implements DialogResultListener {

    private final Npam2AuthActivity activity;

    Npam2ErrorDialogListener(Npam2AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogResult(DialogID dialogID, int result, Bundle bundle) {
        activity.setResult(Activity.RESULT_CANCELED, null);
        activity.finish();
    }
}
