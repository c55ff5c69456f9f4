package com.draratro.nfx.app.sfrc.popup.alert;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.ErrorHandler;

/**
 * Shows a request's error: as a dialog when the context is an activity, otherwise as a toast.
 */
public final class ErrorPopup {

    private ErrorPopup() {
    }

    public static void show(Context context, int resultCode, int screen) {
        if (context instanceof Activity) {
            ErrorHandler.showError((Activity) context, resultCode, screen, "");
        } else if (context != null) {
            Toast.makeText(context, R.string.error_unexpected, Toast.LENGTH_SHORT).show();
        }
    }
}
