/*
 * Subscribes to a URL passed in as intent data. A signed-out user gets a finishing error dialog
 * that asks them to agree to the terms again. An empty URL ends the activity at once. Otherwise an
 * ExternalUrlHandler gets the first chance at the URL, and only if it declines does the activity
 * show a subscribe dialog or a sign-in error. Each pause sets a cancelled result and finishes the
 * activity, so it lives only while in the foreground.
 */
package com.draratro.nfx.app.sfrc.ui.subscribe;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.k.AccountManager;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SubscribeFrom;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SubscribeKeywordFrom;
import com.draratro.nfx.app.sfrc.ui.BaseActivity;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.ErrorDialogHelper;

public class SubscribeExternalUrlActivity extends BaseActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SocialifeApplication app = SocialifeApplication.from(getApplication());
        final AccountManager accountManager = app.getAccountManager();
        // Only signed-in accounts continue. The message gets both term labels twice as its four
        // format arguments.
        if (!app.getAccountManager().isSignedIn()) {
            final String tos = getString(R.string.initial_term_tos);
            final String pp = getString(R.string.initial_term_pp);
            String msg = app.getString(R.string.message_agree_tos_pp_again, tos, pp, tos, pp);
            ErrorDialogHelper errorHelper = new ErrorDialogHelper();
            errorHelper.show(this, DialogID.ERROR_FINISH, msg);
        } else {
            final String url = getIntent().getDataString();
            // With no data URI there is nothing to subscribe to, so the activity closes without
            // showing any dialog.
            if (TextUtils.isEmpty(url)) {
                finish();
            } else {
                SubscribeRequest subscribeRequest = new SubscribeRequest(
                        DialogID.SUBSCRIBE_EXTERNAL_URL,
                        SubscribeFrom.RSS_URL,
                        SubscribeKeywordFrom.UNKNOWN,
                        true,
                        true,
                        true
                        );
                final ExternalUrlHandler externalUrlHandler =
                        ExternalUrlHandler.create(this, subscribeRequest, new UrlHandlerCallback(this));
                // The fallback dialogs below run only when handle returns false.
                if (!externalUrlHandler.handle(url)) {
                    // Even after the URL handler declines, adding a feed still depends on the
                    // account. When it is refused, the error uses the same ERROR_FINISH id as the
                    // signed-out case.
                    if (accountManager.canAddFeed()) {
                        final SubscribeDialog subscribeDialog = new SubscribeDialog();
                        subscribeDialog.show(this, DialogID.SUBSCRIBE_EXTERNAL_URL, url, SubscribeFrom.RSS_URL);
                    } else {
                        ErrorDialogHelper errorHelper = new ErrorDialogHelper();
                        errorHelper.show(this, DialogID.ERROR_FINISH, R.string.error_need_to_signin_to_add_feed);
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        // The cancelled result is set before super.onPause and finish. Whatever the dialogs did,
        // leaving the foreground reports RESULT_CANCELED and ends this activity.
        setResult(Activity.RESULT_CANCELED);
        super.onPause();
        finish();
    }

}
