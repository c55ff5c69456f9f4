package com.draratro.nfx.app.sfrc.ui;

import android.app.Activity;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.k.AccountManager;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.ErrorDialog;
import com.draratro.nfx.app.sfrc.util.DebugLog;

/**
 * Shows the error a request of the older screens answered with. The screen number names the
 * screen for the log. An unavailable service gets its own message.
 */
public final class ErrorHandler {

    private ErrorHandler() {
    }

    public static void showError(Activity activity, int resultCode, int screen, String serviceName) {
        DebugLog.debugClass(ErrorHandler.class, "error " + resultCode + " on screen " + screen + " (" + serviceName + ")");
        if (activity == null || activity.isFinishing()) {
            return;
        }
        int message = resultCode == AccountManager.RESULT_UNAVAILABLE
                ? R.string.error_service_unavailable : R.string.error_unexpected;
        new ErrorDialog().show(activity, DialogID.ERROR_MESSAGE, message);
    }

    public static void handleError(Activity activity, int resultCode) {
        showError(activity, resultCode, 0, "");
    }

    public static void handleNpamError(Activity activity, int resultCode) {
        showError(activity, resultCode, 0, "Sen");
    }
}
