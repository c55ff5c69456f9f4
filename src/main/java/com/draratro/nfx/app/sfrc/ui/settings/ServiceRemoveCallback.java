/*
 * Receives ItemManager's result for removing one account from ServiceIDPreference; a result code
 * of zero counts as success, and the returned ids are not read.
 */
package com.draratro.nfx.app.sfrc.ui.settings;

import com.draratro.nfx.app.sfrc.data.Feed;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.ui.ErrorHandler;
import com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialog;

import java.util.List;

/** After an account was removed the list is loaded again; on failure the error is shown. */
class ServiceRemoveCallback implements ItemManager.Callback {

    private final ServiceIDPreference fragment;
    private final Feed feed;
    private final ServiceItem item;

    ServiceRemoveCallback(ServiceIDPreference fragment, Feed feed, ServiceItem item) {
        this.fragment = fragment;
        this.feed = feed;
        this.item = item;
    }

    @Override
    public void onResult(int resultCode, List<String> ids) {
        // A null activity means the fragment is no longer attached, so neither the dialog nor the
        // list is touched.
        if (fragment.getActivity() == null) {
            return;
        }
        // Dismissed before the result is checked, so the progress dialog closes on success and on
        // failure alike.
        ProgressDialog.dismiss(fragment.getActivity());
        if (resultCode != 0) {
            ErrorHandler.handleError(fragment.getActivity(), resultCode);
            return;
        }
        // The list is loaded again through the fragment instead of the item being dropped locally.
        fragment.loadServices();
    }
}
