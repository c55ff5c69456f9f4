package com.draratro.nfx.app.sfrc.ui.init;

import com.draratro.nfx.app.sfrc.item.ItemManager;

import java.util.ArrayList;
import java.util.List;

/** Shows the connected accounts once they are loaded (none when the request failed). */
class AccountLoadCallback implements ItemManager.Callback {

    private final LoginServiceActivity activity;

    AccountLoadCallback(LoginServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, List<String> ids) {
        LoginServiceActivity.notifyAccountsLoaded(activity, ids == null ? new ArrayList() : new ArrayList(ids));
    }
}
