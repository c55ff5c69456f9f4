/*
 * Bridges an AccountManager future to a SignInResultListener. run() reads the future's bundle and
 * passes it on, and both a null future and a throwing getResult() become a null result for the
 * listener.
 */
package com.draratro.nfx.app.sfrc.account;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;

/** Hands the authorization's result bundle to the listener (null when it failed). */
class Npam3AuthorizationCallback implements AccountManagerCallback<Bundle> {

    private final Npam3AuthActivity activity;
    private final SignInResultListener listener;

    Npam3AuthorizationCallback(Npam3AuthActivity activity, SignInResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run(AccountManagerFuture<Bundle> future) {
        Bundle result = null;
        try {
            result = future == null ? null : future.getResult();
        } catch (Exception e) {
            com.draratro.nfx.app.sfrc.util.DebugLog.logStackTrace(e);
        }
        listener.onSignInResult(result);
    }
}
