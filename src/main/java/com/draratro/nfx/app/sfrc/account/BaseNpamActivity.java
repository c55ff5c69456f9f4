package com.draratro.nfx.app.sfrc.account;

import android.content.Intent;
import android.util.Base64;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.k.AccountManager;
import com.draratro.nfx.app.sfrc.ui.BaseActivity;
import com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialog;

/**
 * Base of the Sen (NP account) sign-in screens: once the account app handed over a sign-in
 * ticket, the ticket signs the user in with the account service, and the screen answers its
 * caller with "result" (0 on success), "token" and "network_id", then closes.
 */
public abstract class BaseNpamActivity extends BaseActivity {

    void handleAuthTicket(byte[] ticket) {
        if (ticket == null) {
            finishWithResult(-1, null);
            return;
        }
        final String token = Base64.encodeToString(ticket, Base64.NO_WRAP);
        new ProgressDialog().show(this, R.string.progress_communicate);
        SocialifeApplication.from(this).getAccountManager().signIn(ServiceType.SEN, token, "",
                resultCode -> {
                    ProgressDialog.dismiss(this);
                    finishWithResult(resultCode, resultCode == 0 ? token : null);
                });
    }

    void finishWithResult(int resultCode, String token) {
        Intent data = new Intent();
        data.putExtra("result", resultCode);
        data.putExtra("token", token);
        data.putExtra("network_id", ServiceType.SEN.getId());
        setResult(RESULT_OK, data);
        finish();
    }
}
