package com.draratro.nfx.app.sfrc.util;

import android.content.Context;

import com.draratro.nfx.app.sfrc.SocialifeApplication;

/** Account checks of the older screens. */
public final class AccountUtil {

    private AccountUtil() {
    }

    /** Whether the user is signed in with an account service. */
    public static boolean isLoggedIn(Context context) {
        return SocialifeApplication.from(context).getAccountManager().isLoggedIn();
    }
}
