package com.draratro.nfx.app.sfrc.account;

import android.os.Bundle;

/** Told the result of the Sen sign-in: the account app's result bundle, or null on failure. */
interface SignInResultListener {
    void onSignInResult(Bundle result);
}
