/*
 * Click handler of the composer's shorten button; it hands the whole job to
 * ComposerActivity.shortenUrls and keeps no state of its own.
 */
package com.draratro.nfx.app.sfrc.ui.share;

import android.view.View;

/** Shortens the links of the text. */
class ShortenUrlClickListener implements View.OnClickListener {

    private final ComposerActivity activity;

    ShortenUrlClickListener(ComposerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ComposerActivity.shortenUrls(activity);
    }
}
