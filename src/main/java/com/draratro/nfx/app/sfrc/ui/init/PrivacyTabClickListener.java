/*
 * On a tap, passes the key "privacy" to LoginConfirmationActivity.selectDocument for the activity
 * the listener was built with. This is the same key PrivacyPolicyClickableSpan puts in the launch
 * extra.
 */
package com.draratro.nfx.app.sfrc.ui.init;

import android.view.View;

/** Shows the privacy policy. */
class PrivacyTabClickListener implements View.OnClickListener {

    private final LoginConfirmationActivity activity;

    PrivacyTabClickListener(LoginConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginConfirmationActivity.selectDocument(activity, "privacy");
    }
}
