package com.draratro.nfx.app.sfrc.ui.init;

/** Shows the language popup once the spinner has been laid out. */
class ShowPopupTask implements Runnable {

    private final LoginLanguageSpinnerFragment fragment;

    ShowPopupTask(LoginLanguageSpinnerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null || fragment.languageView == null || fragment.values == null) {
            return;
        }
        fragment.showPopup(fragment.languageView);
        fragment.popup.show();
    }
}
