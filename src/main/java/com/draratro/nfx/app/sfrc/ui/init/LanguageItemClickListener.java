/*
 * Applies the tapped position as the fragment's language, then dismisses the popup if the fragment
 * holds one; the null check lets the tap work when no popup is kept.
 */
package com.draratro.nfx.app.sfrc.ui.init;

import android.view.View;
import android.widget.AdapterView;

/** Selects the tapped language and closes the popup. */
class LanguageItemClickListener implements AdapterView.OnItemClickListener {

    private final LoginLanguageSpinnerFragment fragment;

    LanguageItemClickListener(LoginLanguageSpinnerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectLanguage(position);
        if (fragment.popup != null) {
            fragment.popup.dismiss();
        }
    }
}
