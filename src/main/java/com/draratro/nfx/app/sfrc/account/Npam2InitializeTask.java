package com.draratro.nfx.app.sfrc.account;

import android.os.Handler;
import android.os.Looper;

import com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialog;
import com.draratro.snei.np.android.account.NpAccountAPI;

/**
 * Waits off the main thread for the account app's service, then starts the sign-in; without the
 * service the screen closes with an error.
 */
class Npam2InitializeTask {

    static final int BIND_TIMEOUT_MILLIS = 5000;

    private final Npam2AuthActivity activity;

    Npam2InitializeTask(Npam2AuthActivity activity) {
        this.activity = activity;
    }

    void execute() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean bound = NpAccountAPI.INSTANCE.waitForBoundService(BIND_TIMEOUT_MILLIS);
            main.post(() -> {
                ProgressDialog.dismiss(activity);
                if (activity.isFinishing()) {
                    return;
                }
                if (bound) {
                    Npam2AuthActivity.markInitialized();
                    activity.startSignInActivity();
                } else {
                    activity.finishWithResult(-1, null);
                }
            });
        }).start();
    }
}
