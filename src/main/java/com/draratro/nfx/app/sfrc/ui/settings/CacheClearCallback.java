/*
 * When the cache has been cleared, dismisses the progress dialog on the fragment's activity. It
 * does nothing if the fragment is no longer attached to one.
 */
package com.draratro.nfx.app.sfrc.ui.settings;

import com.draratro.nfx.app.sfrc.cache.AppComponents;
import com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialog;

/** Closes the progress once the image cache is cleared. */
class CacheClearCallback implements AppComponents.CacheClearCallback {

    private final GeneralPreference fragment;

    CacheClearCallback(GeneralPreference fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCacheCleared() {
        if (fragment.getActivity() != null) {
            ProgressDialog.dismiss(fragment.getActivity());
        }
    }
}
