/*
 * Forwards a tap to the static LoginServiceActivity.onNextClicked, passing the activity the
 * listener was created with. The listener itself holds no other logic.
 */
package com.draratro.nfx.app.sfrc.ui.init;

import android.view.View;

/** Goes on from the service list. */
class ServiceNextClickListener implements View.OnClickListener {

    private final LoginServiceActivity activity;

    ServiceNextClickListener(LoginServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginServiceActivity.onNextClicked(activity);
    }
}
