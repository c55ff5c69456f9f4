/*
 * Implements the account manager's result callback for NpamAuthActivity. onResult() dismisses the
 * progress dialog, then returns RESULT_OK with the service's code under "result" and the SEN id
 * under "network_id", and finishes.
 */
package com.draratro.nfx.app.sfrc.account;

import android.app.Activity;
import android.content.Intent;

import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.k.AccountManager;
import com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialog;

/** Answers the sign-in screen's caller with the account service's result, then closes it. */
class SenSignInListener implements AccountManager.ResultCallback {

    private final NpamAuthActivity activity;

    SenSignInListener(NpamAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode) {
        ProgressDialog.dismiss(activity);
        Intent data = new Intent();
        data.putExtra("result", resultCode);
        data.putExtra("network_id", ServiceType.SEN.getId());
        // RESULT_OK is returned whatever resultCode holds, so the caller learns the outcome from
        // the "result" extra.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
