/*
 * Click handler of the composer's cancel button; it only finishes the activity and sends nothing.
 */
package com.draratro.nfx.app.sfrc.ui.share;

import android.view.View;

/** Closes the composer without posting. */
class CancelClickListener implements View.OnClickListener {

    private final ComposerActivity activity;

    CancelClickListener(ComposerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
