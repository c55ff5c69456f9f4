package com.draratro.nfx.app.sfrc.account;

import android.os.Bundle;

/**
 * Takes the sign-in result: its ticket ("ticket" bytes) signs the user in; without one the
 * expected sign-in error is shown.
 */
class SignInResultReceiver implements SignInResultListener {

    private final Npam3AuthActivity activity;

    SignInResultReceiver(Npam3AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSignInResult(Bundle result) {
        activity.dismissSignInDialog();
        byte[] ticket = result == null ? null : result.getByteArray("ticket");
        if (ticket == null) {
            activity.showExpectedSignInError();
            return;
        }
        activity.handleAuthTicket(ticket);
    }
}
