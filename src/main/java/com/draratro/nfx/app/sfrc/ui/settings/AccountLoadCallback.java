/*
 * When the account result arrives, enables the about screen's terms and privacy entries. It does
 * this whatever the result code is, and skips it once the fragment is no longer attached to an
 * activity.
 */
package com.draratro.nfx.app.sfrc.ui.settings;

import com.draratro.nfx.app.sfrc.k.AccountManager;

/** The documents can be opened once the locales are known. */
class AccountLoadCallback implements AccountManager.ResultCallback {

    private final AboutPreference fragment;

    AccountLoadCallback(AboutPreference fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int resultCode) {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.termsPreference.setEnabled(true);
        fragment.privacyPreference.setEnabled(true);
    }
}
