/*
 * Click handler of the composer's account selector; it shows the popup only when accountItems has
 * entries.
 */
package com.draratro.nfx.app.sfrc.ui.share;

import android.view.View;

/** Opens the list of accounts to post to. */
class AccountSelectClickListener implements View.OnClickListener {

    private final ComposerActivity activity;

    AccountSelectClickListener(ComposerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no accounts loaded yet, a tap does nothing.
        if (!activity.accountItems.isEmpty()) {
            activity.accountPopup.show();
        }
    }
}
