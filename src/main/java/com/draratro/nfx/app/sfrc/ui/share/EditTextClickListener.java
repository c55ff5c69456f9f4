package com.draratro.nfx.app.sfrc.ui.share;

import android.view.View;

/** Closes the account list when the text field is tapped. */
class EditTextClickListener implements View.OnClickListener {

    private final ComposerActivity activity;

    EditTextClickListener(ComposerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.accountPopup != null && activity.accountPopup.isShowing()) {
            activity.accountPopup.dismiss();
        }
    }
}
