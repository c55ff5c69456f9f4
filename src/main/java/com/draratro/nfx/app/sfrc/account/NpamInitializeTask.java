/*
 * Keeps the wait for the account app's service off the UI thread for NpamAuthActivity. Each
 * execute() starts a new thread that blocks in waitForBoundService, then posts the outcome to a
 * main-looper Handler. Success marks NpamAuthActivity initialized and starts the auth request. A
 * timeout replies RESULT_OK with result -1 and the SEN network id.
 */
package com.draratro.nfx.app.sfrc.account;

import android.os.Handler;
import android.os.Looper;

import com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialog;
import com.draratro.snei.np.android.account.NpAccountAPI;

/**
 * Waits off the main thread for the account app's service, then starts the sign-in request;
 * without the service the screen closes with an error.
 */
class NpamInitializeTask {

    /**
     * In milliseconds, so 5000 gives the service five seconds to bind.
     */
    static final int BIND_TIMEOUT_MILLIS = 5000;

    private final NpamAuthActivity activity;

    NpamInitializeTask(NpamAuthActivity activity) {
        this.activity = activity;
    }

    void execute() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean bound = NpAccountAPI.INSTANCE.waitForBoundService(BIND_TIMEOUT_MILLIS);
            main.post(() -> {
                ProgressDialog.dismiss(activity);
                // The activity may have closed during the wait. The progress dialog is dismissed
                // first regardless, and nothing is started or finished afterwards.
                if (activity.isFinishing()) {
                    return;
                }
                if (bound) {
                    NpamAuthActivity.markInitialized();
                    NpamAuthActivity.startAuthRequest(activity);
                } else {
                    android.content.Intent data = new android.content.Intent();
                    data.putExtra("result", -1);
                    data.putExtra("network_id", com.draratro.nfx.app.sfrc.common.ServiceType.SEN.getId());
                    activity.setResult(android.app.Activity.RESULT_OK, data);
                    activity.finish();
                }
            });
        }).start();
    }
}
