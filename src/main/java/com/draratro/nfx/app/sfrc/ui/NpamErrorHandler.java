package com.draratro.nfx.app.sfrc.ui;

import android.app.Activity;

/** Shows the error the NP account app answered a sign-in with. */
public final class NpamErrorHandler {

    private NpamErrorHandler() {
    }

    public static void handleReasonCode(Activity activity, int reasonCode) {
        ErrorHandler.handleNpamError(activity, reasonCode);
    }
}
