/*
 * Drives sign-in through an external account app reached by an intent action, after initializing
 * the account library. onCreate initializes NpAccountAPI, shows a progress dialog and starts
 * Npam2InitializeTask. startSignInActivity launches the external sign-in screen with request code
 * 1. onActivityResult turns the reply into a ticket for handleAuthTicket, a cancel, or an error
 * dialog. The static initResult is 0 while the library counts as initialized (set through
 * markInitialized), and onDestroy releases the library only in that state.
 */
package com.draratro.nfx.app.sfrc.account;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.drm.DrmManagerClient;
import android.os.Bundle;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.ErrorHandler;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.ErrorDialog;
import com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialog;
import com.draratro.nfx.app.sfrc.util.Logger;
import com.draratro.snei.np.android.account.NpAccountAPI;
import com.draratro.snei.np.android.account.exception.AccountManagerException;

import java.util.Arrays;
import java.util.List;

/**
 * NPAM2の認証用Activity
 */
public class Npam2AuthActivity extends BaseNpamActivity {

    /**
     * Reason codes that bring up the incident dialog instead of the generic error. The raw list
     * holds Integer values, so contains works with the autoboxed int reason code.
     */
    private static final List senIncidentErrorCodes =
            Arrays.asList(-2147311104, -2147311103, -2147311102, -2147311101);

    /**
     * Non-zero until markInitialized runs. onDestroy puts this same value back after release, so a
     * later instance starts out uninitialized.
     */
    static int initResult = -2013134847;

    static int markInitialized() {
        initResult = 0;
        return 0;
    }

    /**
     * NPAMのサインイン画面を開く
     */
    void startSignInActivity() {
        // The intent carries request type 5, the DRM engine version from getMarlinVersion and the
        // service identifiers; 1 is the request code that onActivityResult handles.
        final Intent intent = new Intent("com.draratro.snei.np.android.account.ACTION");
        intent.putExtra("request", 5);
        intent.putExtra("uob", getMarlinVersion(this));
        Logger.d(this, "Console ID : " + getMarlinVersion(this));
        intent.putExtra("dXu", "YOUR_NP_SERVICE_ID");
        intent.putExtra("mbi", "urn:service-entity:np");
        try {
            startActivityForResult(intent, 1);
        } catch (final ActivityNotFoundException e) {
            Logger.d(this, "ActivityNotFoundException NPAM is disabled : " + e.getMessage());
            setResult(RESULT_CANCELED, null);
            new ErrorDialog().show(this, DialogID.ERROR_MESSAGE, R.string.error_unexpected, false, null);
        }
    }

    /**
     * Returns the text after the 18-character engine-name prefix, taken from the first available
     * DRM engine that starts with that prefix and is longer than it, or an empty string if none
     * does; the client is released before returning.
     */
    private static String getMarlinVersion(final Context context) {
        String version = "";
        final DrmManagerClient drmClient = new DrmManagerClient(context);
        for (final String drmEngine : drmClient.getAvailableDrmEngines()) {
            if (drmEngine.startsWith("Marlin BB plug-in/") && drmEngine.length() > 18) {
                version = drmEngine.substring(18);
                break;
            }
        }
        drmClient.release();
        return version;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If initialization throws, the activity sets a canceled result, shows the error
            // dialog and returns without starting the initialize task.
            NpAccountAPI.INSTANCE.initialize(this);
        } catch (AccountManagerException e) {
            Logger.d(this, "AccountManagerException : " + e.getMessage());
            Logger.d(this, "ActivityNotFoundException NPAM is disabled : " + e.getMessage());
            // setResult
            setResult(RESULT_CANCELED, null);
            // error dialog
            new ErrorDialog().show(this, DialogID.ERROR_MESSAGE, R.string.error_unexpected, false, null);
            return;
        }
        // initResult is logged before the initialize task starts.
        Logger.d(this, "1st NPAM initialize : " + initResult);
        new ProgressDialog().show(this, R.string.progress_initialize);
        new Npam2InitializeTask(this).execute();
    }

    @Override
    public void onDestroy() {
        Logger.d(this, "onDestroy()");

        // Release runs only when initResult is 0. If release throws, the error path still calls
        // super.onDestroy and leaves initResult at 0.
        if (initResult == 0) {
            NpAccountAPI api = NpAccountAPI.INSTANCE;
            try {
                api.release(this);
            } catch (AccountManagerException e) {
                Logger.d(this, "AccountManagerException : " + e.getMessage());
                Logger.d(this, "ActivityNotFoundException NPAM is disabled : " + e.getMessage());
                // setResult
                setResult(RESULT_CANCELED, null);
                // error dialog
                new ErrorDialog().show(this, DialogID.ERROR_MESSAGE, R.string.error_unexpected, false, null);
                super.onDestroy();
                return;
            }
            Logger.d(this, "NPAM release");
            initResult = -2013134847;
        }
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(this, "onActivityResult");
        Logger.d(this, "requestCode:" + requestCode + "  resultCode:" + resultCode);
        // The external reply is forwarded as this activity's result first. Every path that does
        // not set its own result passes it through, including request codes other than 1.
        setResult(resultCode, data);

        // Without data there is no ticket or reason code to read, so the activity just finishes.
        if (data == null) {
            Logger.d(this, "NPAM AuthRequest failed data is null");
            finish();
            return;
        }

        switch (requestCode) {
        case 1:

            // NPAM signin result
            if (resultCode == RESULT_OK) {
                final String ticket = data.getStringExtra("Eli");
                byte[] signInData;
                try {
                    // The ticket string from the reply is converted to bytes. On failure the
                    // reason code goes to ErrorHandler and handleAuthTicket is skipped.
                    signInData = NpAccountAPI.INSTANCE.getAuthResultTicketData(ticket);
                } catch (final AccountManagerException e) {
                    Logger.d(this, "NpAccountAPIException :" + e.getMessage());
                    // unexpected error
                    ErrorHandler.handleNpamError(this, e.getReasonCode());
                    return;
                }
                handleAuthTicket(signInData);
                return;
            }

            Logger.d(this, "NPAM AuthRequest failed");
            // A missing reason code reads as 0, which matches neither special branch below and so
            // leads to the generic error dialog.
            final int reasonCode = data.getIntExtra("Bvr", 0);
            Logger.d(this, "reasonCode: " + reasonCode);

            // This code is treated as the user cancelling: the result becomes canceled with no
            // data, and the activity closes without a dialog.
            if (reasonCode == -2013200366) {
                Logger.d(this, "NPAM AuthRequest is canceled");
                setResult(RESULT_CANCELED, null);
                finish();
            } else if (senIncidentErrorCodes.contains(reasonCode)) {
                new ErrorDialog().show(this, DialogID.SEN_IN_INCIDENT_SITUATION, R.string.error_fail_to_signin_sen,
                        false, new Npam2IncidentDialogListener(this));
            } else {
                new ErrorDialog().show(this, DialogID.ERROR_MESSAGE, R.string.error_unexpected, false,
                        new Npam2ErrorDialogListener(this));
            }
            break;

        default:
            break;
        }
    }
}
