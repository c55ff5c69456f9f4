/*
 * Runs sign-in through NpAccountManager once the account permissions from
 * SocialifePermissionCheker are granted. onCreate either starts sign-in at once or requests the
 * permissions. onRequestPermissionsResult starts sign-in only when every permission was granted
 * and otherwise finishes. startSignIn stores the session id and the manager instance, which
 * requestAuthorization and onDestroy use later, and shows the sign-in dialog that the error paths
 * dismiss. Errors end in either a generic error dialog with Npam3ErrorDialogListener or an
 * incident dialog through showSignInError.
 */
package com.draratro.nfx.app.sfrc.account;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.SocialifePermissionCheker;
import com.draratro.nfx.app.sfrc.SocialifePermissionCheker.RequestFrom;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.ErrorDialog;
import com.draratro.nfx.app.sfrc.ui.dialog.SignInDialog;
import com.draratro.nfx.app.sfrc.util.Logger;
import com.draratro.snei.np.android.account.oauth.InsufficientApkCapabilityException;
import com.draratro.snei.np.android.account.oauth.InsufficientRuntimePermissionException;
import com.draratro.snei.np.android.account.oauth.InvalidInstanceException;
import com.draratro.snei.np.android.account.oauth.InvalidSsoTypeException;
import com.draratro.snei.np.android.account.oauth.NpAccountManager;

public class Npam3AuthActivity extends BaseNpamActivity {

    /**
     * Null until the static call in startSignIn succeeds; onDestroy calls a() on it and sets it
     * back to null.
     */
    NpAccountManager accountManager;
    String sessionId;

    void dismissSignInDialog() {
        SignInDialog.dismiss(this);
    }

    /**
     * Needs startSignIn to have run first, because it uses accountManager and sessionId.
     * NameNotFoundException and SecurityException only close the sign-in dialog without a message,
     * while InvalidInstanceException also shows the incident dialog marked as unexpected.
     */
    void requestAuthorization(final SignInResultListener listener) {
        try {
            accountManager.a("YOUR_NPAM_CLIENT_ID", sessionId, "sso:none",
                    "com.draratro.nfx.app.sfrc.npam://redirect/", "urn:service-entity:np", "YOUR_NP_SERVICE_ID",
                    new Npam3AuthorizationCallback(this, listener));
        } catch (final PackageManager.NameNotFoundException e) {
            Logger.printStackTrace(e);
            SignInDialog.dismiss(this);
        } catch (final SecurityException e) {
            Logger.printStackTrace(e);
            SignInDialog.dismiss(this);
        } catch (final InvalidInstanceException e) {
            Logger.printStackTrace(e);
            SignInDialog.dismiss(this);
            showSignInError(false);
        }
    }

    /**
     * Shows the same incident dialog, but flagged as an expected error for
     * Npam3IncidentDialogListener.
     */
    void showExpectedSignInError() {
        showSignInError(true);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // サインインには必ずアカウント情報を許可してもらう必要がある
        SocialifePermissionCheker.create();
        if (SocialifePermissionCheker.hasAccountPermissions(this)) {
            // すでにアカウント情報へのアクセスが許可されているので直接サインイン
            startSignIn();
        } else {
            // 必要な権限へアクセスの許諾リクエスト。この結果をonRequestPermissionsResultで受け取る
            SocialifePermissionCheker.requestPermissions(this, RequestFrom.NAPM_SIGNIN_ACTIVTY,
                    SocialifePermissionCheker.ACCOUNT_PERMISSIONS);
        }
    }

    private void startSignIn() {
        sessionId = (SocialifeApplication.from(getApplicationContext())).getSessionId();

        // NPAM SDKインスタンス生成
        boolean success = true;
        // Any of the three exceptions leaves success false, so no instance is kept and the generic
        // error path below runs with a canceled result.
        try {
            accountManager = NpAccountManager.a(this, new Npam3ManagerCallback(this));
        } catch (final InsufficientApkCapabilityException e) {
            Logger.printStackTrace(e);
            success = false;
        } catch (final InvalidSsoTypeException e) {
            Logger.printStackTrace(e);
            success = false;
        } catch (final InsufficientRuntimePermissionException e) {
            Logger.printStackTrace(e);
            success = false;
        }

        if (!success) {
            setResult(RESULT_CANCELED, null);
            // error dialog
            new ErrorDialog().show(this, DialogID.ERROR_MESSAGE, R.string.error_unexpected, false,
                    new Npam3ErrorDialogListener(this));
        } else {
            // サインインリクエスト
            final SignInResultReceiver receiver = new SignInResultReceiver(this);
            // The sign-in dialog is shown before the call so that each catch below can dismiss it.
            new SignInDialog().show(this);
            try {
                accountManager.a(this, "YOUR_NPAM_CLIENT_ID", sessionId,
                        "sso:none", "com.draratro.nfx.app.sfrc.npam://redirect/",
                        "urn:service-entity:np", new Npam3SignInCallback(this, receiver));
            } catch (final PackageManager.NameNotFoundException e) {
                Logger.printStackTrace(e);
                SignInDialog.dismiss(this);
                setResult(RESULT_CANCELED, null);
                new ErrorDialog().show(this, DialogID.ERROR_MESSAGE, R.string.error_unexpected, false,
                        new Npam3ErrorDialogListener(this));
            } catch (final SecurityException e) {
                Logger.printStackTrace(e);
                SignInDialog.dismiss(this);
                setResult(RESULT_CANCELED, null);
                new ErrorDialog().show(this, DialogID.ERROR_MESSAGE, R.string.error_unexpected, false,
                        new Npam3ErrorDialogListener(this));
            } catch (final InvalidInstanceException e) {
                Logger.printStackTrace(e);
                SignInDialog.dismiss(this);
                // This case shows the incident dialog and, unlike the two catches above, sets no
                // canceled result.
                showSignInError(false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
            final int[] grantResults) {
        // 権限のリクエスト結果の処理
        SocialifePermissionCheker.create();
        // requestCode must equal the id of NAPM_SIGNIN_ACTIVTY and every grant result must be
        // granted. An empty result array, as on an interrupted request, also ends in finish.
        if (SocialifePermissionCheker.handlePermissionResult(this, RequestFrom.NAPM_SIGNIN_ACTIVTY, requestCode,
                permissions, grantResults)) {
            // NPAMにリクエストを投げる
            startSignIn();
        } else {
            // 権限を得られなかったのでリクエストのActivityを終了
            finish();
        }
    }

    void showSignInError(final boolean isExpectedError) {
        new ErrorDialog().show(this, DialogID.SEN_IN_INCIDENT_SITUATION, R.string.error_fail_to_signin_sen, false,
                new Npam3IncidentDialogListener(this, isExpectedError));
    }

    @Override
    public void onDestroy() {
        Logger.d(this, "onDestroy()");
        super.onDestroy();
        // Guarded because the instance stays null when permissions were refused or the static call
        // threw; setting it to null afterwards prevents a second call on the same instance.
        if (accountManager != null) {
            accountManager.a();
            accountManager = null;
        }
    }
}
