package com.draratro.nfx.app.sfrc.ui.settings;

import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.ui.ErrorHandler;

import java.util.ArrayList;
import java.util.List;

/** Shows the accounts once they are loaded; on failure the error is shown and the list is empty. */
class ServiceLoadCallback implements ItemManager.Callback {

    private final ServiceIDPreference fragment;

    ServiceLoadCallback(ServiceIDPreference fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int resultCode, List<String> ids) {
        if (fragment.getActivity() == null) {
            return;
        }
        if (resultCode != 0) {
            ErrorHandler.handleError(fragment.getActivity(), resultCode);
        }
        fragment.showServices(ids == null ? new ArrayList<>() : ids);
    }
}
