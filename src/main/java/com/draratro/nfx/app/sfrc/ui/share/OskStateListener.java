package com.draratro.nfx.app.sfrc.ui.share;

import com.draratro.nfx.app.sfrc.ui.common.DetectableOskLayout;

/** Closes the account list when the keyboard opens or closes, since its anchor moves. */
class OskStateListener implements DetectableOskLayout.OskListener {

    private final ComposerActivity activity;

    OskStateListener(ComposerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOskHeightChanged(int diff) {
        if (activity.accountPopup != null && activity.accountPopup.isShowing()) {
            activity.accountPopup.dismiss();
        }
    }
}
