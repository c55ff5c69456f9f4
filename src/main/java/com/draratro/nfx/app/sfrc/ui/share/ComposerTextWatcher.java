package com.draratro.nfx.app.sfrc.ui.share;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the counter and the post button in step with the text; typing undoes the URL shortening. */
class ComposerTextWatcher implements TextWatcher {

    private final ComposerActivity activity;

    ComposerTextWatcher(ComposerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!activity.updatingText) {
            ComposerActivity.clearUrlShortened(activity);
        }
        activity.updateCounter();
    }
}
