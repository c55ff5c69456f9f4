/*
 * Passes posting errors to ErrorHandler.showError and turns a list of failed names into one
 * comma-separated string for its log line.
 */
package com.draratro.nfx.app.sfrc.ui;

import android.app.Activity;
import android.text.TextUtils;

import java.util.List;

/** Errors of posting: which accounts or services failed. */
public final class PostErrorHandler {

    private PostErrorHandler() {
    }

    public static void showError(Activity activity, int resultCode, int screen, String names) {
        ErrorHandler.showError(activity, resultCode, screen, names);
    }

    public static void showErrors(Activity activity, int resultCode, int screen, List<?> names) {
        // A null list logs as empty. TextUtils.join uses each element's toString, so [a, b] gives
        // "a, b".
        showError(activity, resultCode, screen, names == null ? "" : TextUtils.join(", ", names));
    }
}
