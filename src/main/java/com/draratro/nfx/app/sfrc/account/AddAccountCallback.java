package com.draratro.nfx.app.sfrc.account;

import com.draratro.nfx.app.sfrc.k.AccountManager;

/** The account service's answer to adding the account the sign-in page authorized. */
class AddAccountCallback implements AccountManager.ResultCallback {

    private final AuthActivity activity;

    AddAccountCallback(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode) {
        activity.onAddAccountFinished(resultCode, null);
    }
}
