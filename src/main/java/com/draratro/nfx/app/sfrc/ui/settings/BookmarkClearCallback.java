/*
 * When clearing the bookmarks finishes, dismisses the progress dialog through the fragment's
 * activity. The result code and id list are ignored, and nothing happens once the fragment has no
 * activity.
 */
package com.draratro.nfx.app.sfrc.ui.settings;

import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialog;

import java.util.List;

/** Closes the progress once the bookmarks are cleared. */
class BookmarkClearCallback implements ItemManager.Callback {

    private final GeneralPreference fragment;

    BookmarkClearCallback(GeneralPreference fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int resultCode, List<String> ids) {
        if (fragment.getActivity() != null) {
            ProgressDialog.dismiss(fragment.getActivity());
        }
    }
}
