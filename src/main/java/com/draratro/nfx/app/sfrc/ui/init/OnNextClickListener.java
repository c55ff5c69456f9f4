package com.draratro.nfx.app.sfrc.ui.init;

import android.view.View;

/** Goes on from the operator feeds with the ones checked. */
class OnNextClickListener implements View.OnClickListener {

    private final LoginOperatorFeedActivity activity;

    OnNextClickListener(LoginOperatorFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginOperatorFeedActivity.onNextClicked(activity);
    }
}
