/*
 * On the account result, copies the service's locale list into the fragment's language list,
 * showing each value under its display name. It then selects the current locale id and enables the
 * list. The result code is not checked. A detached fragment, a missing list preference, or a null
 * or empty locale list leaves the preference untouched.
 */
package com.draratro.nfx.app.sfrc.ui.settings;

import com.draratro.nfx.app.sfrc.k.AccountManager;
import com.draratro.nfx.app.sfrc.util.LanguageNameUtil;

import java.util.ArrayList;

/** Fills the country and language list with the locales the service offers. */
class AccountLocalesCallback implements AccountManager.ResultCallback {

    private final GeneralPreference fragment;

    AccountLocalesCallback(GeneralPreference fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int resultCode) {
        if (fragment.getActivity() == null || fragment.languagePreference == null) {
            return;
        }
        ArrayList<String> locales = fragment.accountService.getLocaleList();
        if (locales == null || locales.isEmpty()) {
            return;
        }
        String[] values = locales.toArray(new String[0]);
        String[] labels = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            labels[i] = LanguageNameUtil.getDisplayName(values[i]);
        }
        // The arrays are also kept on the fragment, with labels and values at matching indexes, so
        // labels[2] is the display name of values[2].
        fragment.entries = labels;
        fragment.entryValues = values;
        fragment.languagePreference.setEntries(labels);
        fragment.languagePreference.setEntryValues(values);
        fragment.languagePreference.setValue(fragment.accountService.getLocaleId());
        fragment.languagePreference.setEnabled(true);
    }
}
