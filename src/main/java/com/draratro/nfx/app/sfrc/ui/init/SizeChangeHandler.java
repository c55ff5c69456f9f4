package com.draratro.nfx.app.sfrc.ui.init;

import com.draratro.nfx.app.sfrc.ui.common.SizeDetectLayout;

/** Closes the language popup when the spinner's size changes (its anchor moved). */
class SizeChangeHandler implements SizeDetectLayout.SizeChangeListener {

    private final LoginLanguageSpinnerFragment fragment;

    SizeChangeHandler(LoginLanguageSpinnerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSizeDetected(int w, int h) {
        if (fragment.popup != null && fragment.popup.isShowing()) {
            fragment.popup.dismiss();
            fragment.postShowPopup();
        }
    }
}
