/*
 * On a tap, passes "terms" to LoginConfirmationActivity.selectDocument. This is the same key
 * TermsOfServiceClickableSpan puts in the launch extra.
 */
package com.draratro.nfx.app.sfrc.ui.init;

import android.view.View;

/** Shows the terms of service. */
class TosTabClickListener implements View.OnClickListener {

    private final LoginConfirmationActivity activity;

    TosTabClickListener(LoginConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginConfirmationActivity.selectDocument(activity, "terms");
    }
}
