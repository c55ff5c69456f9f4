package com.draratro.nfx.app.sfrc.popup.alert;

import android.app.Activity;

import com.draratro.nfx.app.sfrc.ui.ErrorHandler;

/** Shows the error a request of a setup screen answered with (screen numbers as in ErrorHandler). */
public final class ErrorAlerts {

    private ErrorAlerts() {
    }

    public static void show(Activity activity, int resultCode, int screen) {
        ErrorHandler.showError(activity, resultCode, screen, "");
    }
}
