/*
 * Watches the future of the account manager's setup for Npam3AuthActivity. A null, cancelled or
 * failed future dismisses the sign-in dialog and shows the expected sign-in error. On a successful
 * result run() does nothing.
 */
package com.draratro.nfx.app.sfrc.account;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.Bundle;

import java.io.IOException;

/** Told when the account manager has been set up; a failure shows the sign-in error. */
class Npam3ManagerCallback implements AccountManagerCallback<Bundle> {

    private final Npam3AuthActivity activity;

    Npam3ManagerCallback(Npam3AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(AccountManagerFuture<Bundle> future) {
        // The null check comes first so failed() never receives null. The || chain stops at the
        // first true test, so getResult() runs only for a non-cancelled future.
        if (future == null || future.isCancelled() || failed(future)) {
            activity.dismissSignInDialog();
            activity.showExpectedSignInError();
        }
    }

    /**
     * Blocks on getResult() and returns true only for the three checked exceptions AccountManager
     * declares. An unchecked exception is not caught here and leaves run().
     */
    private static boolean failed(AccountManagerFuture<Bundle> future) {
        try {
            future.getResult();
            return false;
        } catch (OperationCanceledException | IOException | AuthenticatorException e) {
            return true;
        }
    }
}
