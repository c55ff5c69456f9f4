/*
 * Continues the sign-in once the account page's future completes. A null or cancelled future
 * reports a null result to the listener at once; otherwise the same listener is handed to
 * requestAuthorization, so that step reports to it.
 */
package com.draratro.nfx.app.sfrc.account;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;

/** After the sign-in page, asks for the authorization that yields the ticket. */
class Npam3SignInCallback implements AccountManagerCallback<Bundle> {

    private final Npam3AuthActivity activity;
    private final SignInResultListener listener;

    Npam3SignInCallback(Npam3AuthActivity activity, SignInResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run(AccountManagerFuture<Bundle> future) {
        if (future == null || future.isCancelled()) {
            listener.onSignInResult(null);
            return;
        }
        // The future's bundle is not read; only null or cancellation decides whether authorization
        // is requested.
        activity.requestAuthorization(listener);
    }
}
