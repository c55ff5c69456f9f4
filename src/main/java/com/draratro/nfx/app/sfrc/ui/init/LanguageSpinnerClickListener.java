/*
 * Forwards every click to the fragment's postShowPopup; the clicked view is not used.
 */
package com.draratro.nfx.app.sfrc.ui.init;

import android.view.View;

/** Opens the language popup under the spinner. */
class LanguageSpinnerClickListener implements View.OnClickListener {

    private final LoginLanguageSpinnerFragment fragment;

    LanguageSpinnerClickListener(LoginLanguageSpinnerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.postShowPopup();
    }
}
